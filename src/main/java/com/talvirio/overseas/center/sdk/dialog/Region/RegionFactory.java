/*
 * Chooses region-specific implementations from the area type reported by PluginFactory, with one
 * static method each for main dialog, user center, payment and upload. Each method reads the area
 * type again, maps it with RegionType.obtain and switches on the result, so all four agree only if
 * the area type does not change between calls. The methods differ in their fallbacks: the
 * single-argument main dialog and payment fall back to default implementations, while the
 * two-argument main dialog, user center and upload can return null, which callers must handle.
 */
package com.talvirio.overseas.center.sdk.dialog.Region;

import android.view.View;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.bean.XianyuType;
import com.talvirio.overseas.center.sdk.dialog.BaseDialog;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.BaseRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.EurAmeRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.JapanRegionCenterCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.KoMaTaRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.CustomerCenter.VietnamRegionCenter;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.BaseRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.DefalutRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.EurAmeRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.JapanRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.KoMaTaRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.MainDialog.VietnamRegionMain;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.BaseRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.DefalutRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.EurAmeRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Pay.JapanRegionPay;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.BaseRegionUpload;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.DefalutRegionUpload;
import com.talvirio.overseas.center.sdk.dialog.Region.Upload.JapanBaseRegionUpload;
import com.talvirio.overseas.center.sdk.utils.PluginFactory;

/**
 * Holds no state; each call builds a new instance, so two calls return distinct objects.
 */
public class RegionFactory {

    /**
     * 获取区域主界面
     * @param dialog
     * @return
     */
    public static BaseRegionMain getRegionMain(BaseDialog dialog) {
        BaseRegionMain baseRegionMain;
        // An empty area type is handled before obtain is called; a non-empty value not matched by
        // a case reaches the default branch.
        String areaType = PluginFactory.getInstance().getAreaType();
        if (!StringUtils.isEmpty(areaType)){
            // The same mapping is repeated in every method, so a new region needs a case in each
            // method that should support it, or it gets that method's fallback.
            XianyuType.RegionType regionType = XianyuType.RegionType.obtain(areaType);
            switch (regionType) {
                case DEFAULT:
                    baseRegionMain = new DefalutRegionMain();
                    break;
                case VIETNAM:
                    baseRegionMain = new VietnamRegionMain(dialog);
                    break;
                case EUROPE_AMERICA:
                    baseRegionMain = new EurAmeRegionMain(dialog);
                    break;
                case KONG_MACAO_TAIWAN:
                    baseRegionMain = new KoMaTaRegionMain(dialog);
                    break;
                case JAPAN:
                    baseRegionMain = new JapanRegionMain(dialog);
                    break;
                // Unmatched and empty area types both produce the default main, each with its own
                // log message, so this overload never returns null.
                default:
                    Logger.setTesting(4, "区域类型 AREA_TYPE 不在预期范围");
                    baseRegionMain = new DefalutRegionMain();
            }
        } else {
            baseRegionMain = new DefalutRegionMain();
            Logger.setTesting(4, "区域类型 AREA_TYPE 为空");
        }
        return baseRegionMain;
    }

    /**
     * 获取区域主界面
     * @param dialog
     * @param view
     */
    public static BaseRegionMain getRegionMain(BaseDialog dialog, View view) {
        BaseRegionMain baseRegionMain = null;
        String areaType = PluginFactory.getInstance().getAreaType();
        if (!StringUtils.isEmpty(areaType)){
            XianyuType.RegionType regionType = XianyuType.RegionType.obtain(areaType);
            switch (regionType) {
                case VIETNAM:
                    baseRegionMain = new VietnamRegionMain(dialog, view);
                    break;
                case EUROPE_AMERICA:
                    baseRegionMain = new EurAmeRegionMain(dialog);
                    break;
                case KONG_MACAO_TAIWAN:
                    baseRegionMain = new KoMaTaRegionMain(dialog);
                    break;
                case JAPAN:
                    baseRegionMain = new JapanRegionMain(dialog);
                    break;
                case DEFAULT:
                    baseRegionMain = new DefalutRegionMain();
                    break;
                default:
                    Logger.setTesting(4, "区域类型 AREA_TYPE 不在预期范围");
                    baseRegionMain = new DefalutRegionMain();
            }
        } else {
            // No default is created here, so the null from initialization is returned.
            Logger.setTesting(4, "区域类型 AREA_TYPE 为空");
        }
        return baseRegionMain;
    }


    /**
     * 获取区域Center
     * @param dialog
     * @return
     */
    public static BaseRegionCenter getRegionUserCenter(BaseDialog dialog) {
        // Stays null for DEFAULT, empty and unmatched area types; only the four listed regions
        // produce a center.
        BaseRegionCenter baseRegionCenter = null;
        String areaType = PluginFactory.getInstance().getAreaType();
        if (!StringUtils.isEmpty(areaType)){
            XianyuType.RegionType regionType = XianyuType.RegionType.obtain(areaType);
            switch (regionType) {
                case DEFAULT:
                    break;
                case VIETNAM:
                    // Vietnam's center is the only one built without the dialog argument.
                    baseRegionCenter = new VietnamRegionCenter();
                    break;
                case EUROPE_AMERICA:
                    baseRegionCenter = new EurAmeRegionCenter(dialog);
                    break;
                case KONG_MACAO_TAIWAN:
                    baseRegionCenter = new KoMaTaRegionCenter(dialog);
                    break;
                case JAPAN:
                    baseRegionCenter = new JapanRegionCenterCenter(dialog);
                    break;
                default:
                    // This branch logs with a different first argument than the other unmatched
                    // and empty cases, and the method then returns null.
                    Logger.setTesting(1, "区域类型 AREA_TYPE 不在预期范围");
            }
        } else {
            Logger.setTesting(4, "区域类型 AREA_TYPE 为空");
        }
        return baseRegionCenter;
    }


    /**
     * 获取区域支付
     * @return
     */
    public static BaseRegionPay getRegionPay() {
        BaseRegionPay baseRegionPay;
        String areaType = PluginFactory.getInstance().getAreaType();
        if (!StringUtils.isEmpty(areaType)){
            XianyuType.RegionType regionType = XianyuType.RegionType.obtain(areaType);
            // Only DEFAULT, EUROPE_AMERICA and JAPAN have payment cases; VIETNAM and
            // KONG_MACAO_TAIWAN fall to the logged default branch and get the default payment.
            switch (regionType) {
                case DEFAULT:
                    baseRegionPay = new DefalutRegionPay();
                    break;
                case EUROPE_AMERICA:
                    baseRegionPay = new EurAmeRegionPay();
                    break;
                case JAPAN:
                    baseRegionPay = new JapanRegionPay();
                    break;
                default:
                    Logger.setTesting(4, "区域类型 AREA_TYPE 不在预期范围");
                    baseRegionPay = new DefalutRegionPay();
            }
        } else {
            // An empty area type also yields the default payment, so this method never returns
            // null.
            baseRegionPay = new DefalutRegionPay();
            Logger.setTesting(4, "区域类型 AREA_TYPE 为空");
        }
        return baseRegionPay;
    }

    /**
     * Returns an upload handler only for DEFAULT and JAPAN; every other region and an empty area
     * type return null, and unlike the other methods nothing is logged.
     */
    public static BaseRegionUpload getRegionUpload() {
        String areaType = PluginFactory.getInstance().getAreaType();
        if (!StringUtils.isEmpty(areaType)){
            XianyuType.RegionType regionType = XianyuType.RegionType.obtain(areaType);
            switch (regionType) {
                case DEFAULT:
                    return new DefalutRegionUpload();
                case JAPAN:
                    return new JapanBaseRegionUpload();
                // These cases share the default branch and break out to the null return.
                case VIETNAM:
                case EUROPE_AMERICA:
                case KONG_MACAO_TAIWAN:
                default:
                    break;
            }
        }
        return null;
    }
}
