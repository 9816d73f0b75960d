/*
 * Form-input checks: each returns false for null or empty input, trims surrounding whitespace, and
 * then requires a full-string regex match, with a length limit on some fields.
 */
package com.talvirio.overseas.center.sdk.utils;

import com.talvirio.common.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ValidateUtils {

	/**
	 * Must be 6 to 16 characters after trimming, using only ASCII letters, digits, comma,
	 * underscore, '@' and '.'.
	 */
	public static boolean checkUserName(String _username) {
		boolean boo = false;
		if (StringUtils.isEmpty(_username)) {
			return false;
		}
		_username = _username.trim();
		if (_username.length() >= 6 && _username.length() <= 16) {
			Pattern ps = Pattern.compile("[A-Za-z0-9,_@\\.]+");
			Matcher ms = ps.matcher(_username);
			boo = ms.matches();
		}
		return boo;
	}

	/**
	 * Must be 6 to 30 characters from letters, digits and the listed symbols; a space inside the
	 * password fails.
	 */
	public static boolean checkPassword(String _password) {
		boolean boo = false;
		if (StringUtils.isEmpty(_password)) {
			return false;
		}
		_password = _password.trim();
		if (_password.length() >= 6 && _password.length() <= 30) {
			Pattern ps = Pattern.compile("[A-Za-z0-9~!@#$._%^*?]+");
			Matcher ms = ps.matcher(_password);
			boo = ms.matches();
		}
		return boo;
	}

	/**
	 * Digits only, with no length limit. The length check rejects whitespace-only input, which
	 * becomes empty after trimming.
	 */
	public static boolean checkMobile(String _phone) {
		boolean boo = false;
		if (StringUtils.isEmpty(_phone)) {
			return false;
		}
		_phone = _phone.trim();
		int length = _phone.length();
		try {
			if (length == 0) {
				return false;
			}
			Pattern ps = Pattern.compile("[0-9]*");
			Matcher ms = ps.matcher(_phone);
			boo = ms.matches();
		} catch (PatternSyntaxException e) {
			boo = false;
		}
		return boo;
	}

	/**
	 * Exactly six ASCII digits.
	 */
	public static boolean checkCode(String _code) {
		boolean boo = false;
		if (StringUtils.isEmpty(_code)) {
			return false;
		}
		_code = _code.trim();
		try {
			if (_code.length() != 6) {
				return false;
			}
			Pattern ps = Pattern.compile("[0-9]*");
			Matcher ms = ps.matcher(_code);
			boo = ms.matches();
		} catch (Exception e) {
			boo = false;
		}
		return boo;
	}

	public static boolean checkEmail(String _email) {
		boolean boo = false;
		if (StringUtils.isEmpty(_email)) {
			return false;
		}
		_email = _email.trim();
		try {
			Pattern ps = Pattern.compile("^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,}$");
			Matcher ms = ps.matcher(_email);
			boo = ms.matches();
		} catch (Exception e) {
			boo = false;
		}
		return boo;
	}

	public static boolean checkName(String _name) {
		boolean boo = false;
		if (StringUtils.isEmpty(_name)) {
			return false;
		}
		_name = _name.trim();
		try {
			// Needs at least two characters, all from the listed CJK ideograph ranges.
			Pattern ps = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{2,}+$");
			Matcher ms = ps.matcher(_name);
			boo = ms.matches();
		} catch (Exception e) {
			boo = false;
		}
		return boo;
	}
}
