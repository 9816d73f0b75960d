/*
 * Static helpers that read files from the app's assets into maps or single values, hex-encode the
 * bytes of a string, and read the device language and country. onISOCountry builds a country
 * phone-code list and hands it to DataCenter, and getGoogleID fetches the advertising id on a
 * worker thread, then passes it to DataCenter on the main thread. getFromAssets, getAssetIni and
 * onISOCountry use the application held by DataCenter, so it must be set before they are called.
 * The static advertisingId is written by the worker thread and read by the main-thread callback.
 */
package com.talvirio.overseas.center.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.CountryCodeBean;
import com.talvirio.overseas.center.sdk.common.Consts;
import com.talvirio.overseas.center.sdk.plugin.google.GoogleAdvertisingIdClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SDKTools {
    /**
     * Lookup tables indexed by a nibble value from 0 to 15, giving that nibble's hex digit.
     */
    private static final char[] DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Kept across calls, so a failed lookup leaves the value from the previous call in place.
     */
    private static String advertisingId = "";

    /**
     * 获取Assets资源目录下的指定配置文件内容
     *
     * @param context 上下文
     * @param fileName 配置文件名
     * @return Map<String, String>
     */
    @SuppressLint("NewApi")
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        // Any failure, including a missing file, makes this return null, so callers must check for
        // null. getAssetIni returns an empty map in that case instead.
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        Map<String, String> config;
        try {
            // 获取配置文件，并转换成Map，后面的操作都是Map
            inputStreamReader = new InputStreamReader(context.getAssets().open(fileName));
            reader = new BufferedReader(inputStreamReader);

            Properties properties = new Properties();
            properties.load(reader);

            // 将Properties类型转换为Map
            config = new HashMap<>();
            Set set = properties.stringPropertyNames();
            for (Object s : set) {
                String key = s.toString().trim();
                // Values are trimmed as well as keys.
                String values = properties.getProperty(key).trim();

                // If two keys become equal once trimmed, whichever the set yields first is kept.
                if (!config.containsKey(key)) {
                    config.put(key, values);
                }
            }
        } catch (Exception e) {
            Logger.e("Tools-------------------->>>>>>>>" + e.toString());

            config = null;
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close; close errors are only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.e("Tools-------------------->>>>>>>>" + e.toString());
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.e("Tools-------------------->>>>>>>>" + e.toString());
                }
            }

        }


        return config;
    }


    /**
     * 从Assets资源目录下的指定文件中读取XHHD_SID_YCHANNELB的值
     *
     * @param  fileName 文件名
     * @return 等号后面的值，读取失败时为已读到的值或空字符串
     */

    public static String getFromAssets(String fileName) {
        InputStreamReader inputStreamReader = null;
        // Stays empty if the file can't be opened or holds no matching line.
        String  val="";
        try {
            // 逐行读取文件，跳过以;开头的注释行
            inputStreamReader = new InputStreamReader(DataCenter.getInstance().getApplication().getResources().getAssets().open(fileName));

        BufferedReader  bufReader = new BufferedReader(inputStreamReader);
        String line="";
        // Every line is scanned, so if several lines match, the last one wins.
        while((line = bufReader.readLine()) != null){
            Logger.d( "==>:"+line);
            // Lines starting with ";" are treated as comments and skipped even if they contain the
            // key.
            if (!line.startsWith(";")&&line.contains("XHHD_SID_YCHANNELB")) {
                Logger.d( "==>:"+line);
                // Keeps the text after the first '=', e.g. "XHHD_SID_YCHANNELB=abc" gives "abc".
                val= getSubStrByIndex(line,0);

            }
        }


        } catch (Exception e) {
            // After a read error, val keeps whatever was found before the error.
            Logger.e("盗版信息：" + e.toString());

        } finally {

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.d("Tools-------------------->>>>>>>>" + e.toString());
                }
            }

        }


        return val;
    }


    /**
     * 获取Assets资源目录下的指定配置文件内容
     *
     * @param  fileName 配置文件名
     * @return Map<String, String>
     */

    public static Map<String, String> getAssetIni(String fileName) {
        // Created before the try, so a failure returns an empty or partly filled map, never null.
        Map<String, String> config =  new HashMap<>();
        InputStreamReader    inputStreamReader = null;
        try {
            // 获取配置文件，并转换成Map，后面的操作都是Map
            inputStreamReader = new InputStreamReader(DataCenter.getInstance().getApplication().getResources().getAssets().open(fileName));

         Properties properties = new Properties();
            properties.load(inputStreamReader);

            // 将Properties类型转换为Map
            Set set = properties.stringPropertyNames();
            for (Object s : set) {
                String key = s.toString().trim();
                String values = properties.getProperty(key).trim();

                if (!config.containsKey(key)) {
                    config.put(key, values);
                }
            }
        } catch (Exception e) {
            Logger.e("盗版信息：" + e.toString());

        } finally {

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    Logger.d("Tools-------------------->>>>>>>>" + e.toString());
                }
            }

        }


        return config;
    }


    /**
     * Returns the text after the first '=' with deductedVal characters cut from the end; negative
     * values count as 0. E.g. "K=abcd" with 1: i=1, substring(2,5) gives "abc". Without '=', i is
     * -1 and the cut starts at index 0, keeping the whole line.
     */
    private static   String getSubStrByIndex(String str,int deductedVal){
        int i=str.indexOf("=");
        int position =deductedVal<0?0:deductedVal;
        return str.substring(i+1,str.length()-position);
    }



    /**
     * 将signature中大写S之前的部分转换为十六进制字符串
     */
    public static String encodeHex(String signature) {
        // Keeps only the part before the first upper-case 'S', e.g. "abSxy" becomes "ab".
        signature = signature.split("s".toUpperCase(Locale.getDefault()))[0];
        // Bytes come from the platform default charset, and the hex output is lower case, e.g.
        // "ab" gives 0x61 0x62, then "6162".
        byte[] data=signature.toString().getBytes();
        return encodeHexStr(data);
    }

    protected static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    protected static String encodeHexStr(byte[] data, boolean toLowerCase) {
        return encodeHexStr(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    protected static String encodeHexStr(byte[] data, char[] toDigits) {
        return new String(encodeHex(data, toDigits));
    }

    protected static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Each byte yields two hex characters, so the output is twice the input length.
        char[] out = new char[l << 1];
        int i = 0;

        for(int outIndex = 0; i < l; ++i) {
            // The byte is sign-extended to an int, and masking with 240 drops those sign bits,
            // keeping the index in 0 to 15. E.g. byte -1: 240 & -1 = 240, and 240 >>> 4 = 15,
            // giving 'f'.
            out[outIndex++] = toDigits[(240 & data[i]) >>> 4];
            out[outIndex++] = toDigits[15 & data[i]];
        }

        return out;
    }



    /**
     * 获取地区
     */
    public static String getCountry() {
        // From API 24 this uses the first entry of the user's locale list, and below that the
        // default Locale. It yields "" when the locale has no country.
        String country = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                LocaleList.getDefault().get(0).getCountry() : Locale.getDefault().getCountry();

        return country;
    }

    /**
     * 获取语言类型
     */
    public static String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.e(" 获取系统语言和国家 LocaleList.getDefault().get(0)");
            locale = LocaleList.getDefault().get(0);
        } else {
            Logger.e(" 获取系统语言和国家 Locale.getDefault()");
            locale = Locale.getDefault();
        }

        Logger.e("当前的语言 ： " + locale.toString());

        String language = locale.getLanguage();
        String country= locale.getCountry();

        Logger.e("当前的语言 language ： " + language + "  当前的国家 country : " + country);

        // E.g. "en_US"; a locale with no country gives "en_".
        return language + "_" +country;

    }

    /**
     * 获取语言类型头
     */
    public static String getLanguageHead() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.e(" 获取系统语言和国家 LocaleList.getDefault().get(0)");
            locale = LocaleList.getDefault().get(0);
        } else {
            Logger.e(" 获取系统语言和国家 Locale.getDefault()");
            locale = Locale.getDefault();
        }

        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Any "zh" becomes "tw" whatever the country, e.g. zh_CN gives "tw"; the country is only
        // logged.
        language = (TextUtils.equals(language, "zh") ? "tw" : language);

        Logger.e(" language : " + language);
        Logger.e(" country : " + country);

        return language ;
    }


    //生成 CountryCodeBean 数据
    public static void  onISOCountry() {
        try {
            Application application = DataCenter.getInstance().getApplication(); // 应用上下文
            // Each entry is expected as "first,second"; the second field becomes the map key, and
            // the first becomes the phone code stored below.
            String[] array = application.getResources().getStringArray(ResourceUtils.getAttrId(application, "xianyu_country_code")); //读取国家代码
            Map<String, String> codemap = new HashMap<>(); // nationalcode 存放不同国家的区号
            for (int i = 0; i < array.length; i++) {
                // An entry with no comma throws here, and the catch then ends the method without
                // storing anything.
                String strcodum_name = array[i].split(",")[0];
                String strcodum_shortname = array[i].split(",")[1];
                // If two entries share a second field, the later entry overwrites the earlier one.
                codemap.put(strcodum_shortname, strcodum_name);
            }
            String[] countries = Locale.getISOCountries();    //获取国家缩写ISO 3166-1列表
            Map<String,Integer> mapplace=new HashMap<String,Integer>();
            CountryCodeBean pojo_CountryCode = new CountryCodeBean(); // 返回对象
            List<CountryCodeBean.CountryPhoneCodeBean> mllist_PhoneCode = new ArrayList<>(); //电话区号对象列表
            List<String> mListCountry = new ArrayList<>(); // 已识别国家
            List<String> mListCountryCode = new ArrayList<>(); // 国家缩写首字母
            //筛选出能够识别的国家
            for (int i = 0; i < countries.length; i++) {
                String temp = countries[i];
                if (codemap.containsKey(temp))
                    mListCountry.add(temp);
            }
            //把字母分类，得到位置
            //遍历会识别的MListTemp
            int index = 0;
            // index is the 1-based position in the list. A country whose first letter differs from
            // the previous country's starts a group: it gets that letter as its rank code, the
            // letter maps to its position, and the letter joins the letters list. Other countries
            // get a null rank code. E.g. [AD, AE, BA] gives ranks A, null, B, map {A=1, B=3} and
            // letters [A, B].
            for (int i = 0; i < mListCountry.size(); i++) {
                String mylocales = mListCountry.get(i);
                Locale loc = new Locale("", mylocales);

                CountryCodeBean.CountryPhoneCodeBean pojo_PhoneCodeBean = new CountryCodeBean.CountryPhoneCodeBean();
                pojo_PhoneCodeBean.setCountry(mylocales);
                pojo_PhoneCodeBean.setPhoneCountryCode((String) codemap.get(mylocales));
                // Display names in the device's default locale; the two lines below give the
                // Chinese names.
                pojo_PhoneCodeBean.setDisplayCountry(loc.getDisplayCountry());
                pojo_PhoneCodeBean.setDisplayLanguage(loc.getDisplayLanguage());

                pojo_PhoneCodeBean.setDisplayCountryCN(loc.getDisplayCountry(Locale.CHINA));
                pojo_PhoneCodeBean.setDisplayLanguageCN(loc.getDisplayLanguage(Locale.CHINA));

                String str_index = mylocales.substring(0, 1);
                index+=1;
                if (i == 0) {
                    pojo_PhoneCodeBean.setRankCode(str_index);
                    mapplace.put(str_index,index);
                    mListCountryCode.add(str_index);
                } else {
                    String str_test = mListCountry.get(i - 1);
                    if (!TextUtils.equals(str_test.substring(0, 1), str_index)) {
                        pojo_PhoneCodeBean.setRankCode(str_index);
                        mapplace.put(str_index,index);
                        mListCountryCode.add(str_index);
                    } else {
                        pojo_PhoneCodeBean.setRankCode(null);
                    }
                }
                mllist_PhoneCode.add(pojo_PhoneCodeBean);
            }
            pojo_CountryCode.setListPhoneCodeBean(mllist_PhoneCode);
            pojo_CountryCode.setMapplace(mapplace);
            pojo_CountryCode.setLetters(mListCountryCode);
            Logger.e("mapplace.toString(): " + mapplace.toString());
            // Only a run that finishes reaches this store, since any exception skips straight to
            // the catch.
            DataCenter.getInstance().setAllLocale(pojo_CountryCode);
            Logger.e("mListCountryCode.size(): " + mllist_PhoneCode.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取GoogleID
     */
    public static void getGoogleID(final Context context) {
        // Each call starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = GoogleAdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                    Logger.i("advertisingId : " + advertisingId);

                    // Saves the id under Consts.GOOGLE_ADVERTISINGID through Ut.
                    Ut.setStringParam(context, Consts.GOOGLE_ADVERTISINGID,advertisingId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so DataCenter is updated even when the lookup fails, with
                    // the value held from the previous call.
                    DataCenter.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DataCenter.getInstance().setAdvertisingId(advertisingId);
                        }
                    });
                }
            }
        }).start();
    }

}
