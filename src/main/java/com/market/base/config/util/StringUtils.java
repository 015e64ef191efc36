/*
 * Static string helpers that accept null: substring and prefix or suffix trimming, {n} placeholder
 * formatting, and several emptiness and blankness tests. The blankness tests differ in whether
 * whitespace or the literal text "null" counts as blank. The helpers reuse one another, such as
 * isBlank calling trimOrNull, and keep no state between calls. At class load, two static blocks
 * look up Unicode normalization methods by reflection and record in flags whether each lookup
 * succeeded.
 */
package com.market.base.config.util;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
          
    private static final Pattern whitespacePattern = Pattern.compile("\\s+");
    
	private static String[] emptyStrings = new String[0];
    
	/**
	 * A negative len counts back from the end and is clamped at 0, and a len past the end yields
	 * "". For "abcdef": 2 gives "cdef", -2 gives index 4 and "ef", -10 clamps to 0 and returns the
	 * whole string, and 10 returns "".
	 */
	public static String substringFrom(final String str, final int len) {
		String substring = null;
		if (str == null) {
			return null;
		}
		int index = len;
		if (index < 0) {
			index = str.length() + index;
		}

		if (index < 0) {
			index = 0;
		}

		if (index > str.length())
			substring = "";
		else
			substring = str.substring(index);
		return substring;
	}

	/**
	 * Removes at most one leading copy of removeStr; a null or empty source or removeStr returns
	 * source as it is.
	 */
	public static String removePrefix(final String source, final String removeStr) {
		if ((isEmpty(source)) || (isEmpty(removeStr)))
			return source;

		if (source.startsWith(removeStr))
			return source.substring(removeStr.length());

		return source;
	}

	/**
	 * Replaces each {n} with args[n].toString(); placeholders whose index is not below args.length
	 * stay as written, and a null argument at a used index throws NullPointerException. Null or
	 * empty src gives "", and no args gives src unchanged. Example: format("{0}-{1}-{2}", "a", 7)
	 * gives "a-7-{2}".
	 */
	public static String format(String src, Object... args) {
		String result = null;
		if (isEmpty(src))
			result = "";
		else if (args.length == 0)
			result = src;
		else {
			// The matcher scans the original text, not the reassigned src, and replace swaps every
			// copy of a placeholder at once, so a repeated {0} is filled on its first match and
			// later matches change nothing.
			Matcher matcher = Pattern.compile("\\{(\\d+)\\}").matcher(src);
			
            while (matcher.find()) {
                
                int i = Integer.parseInt(matcher.group(1));
                
                if (i < args.length)
                	src = src.replace(matcher.group(), args[i].toString());
            }
			result = src;
        }

		return result;
	}


	public static boolean isEmpty(CharSequence target) {
		if (target == null)
			return true;
		if (target.length() == 0)
			return true;
		return false;
	}

	/**
	 * 
	 * <p>
	 * 判断两个CharSequence是否相等
	 * </p>
	 * 
	 * @param target
	 * @param another
	 * @return boolean
	 */
	public static boolean equalsSequence(CharSequence target,
			CharSequence another) {
		// Uses target.equals, so a String and a StringBuilder with the same characters compare
		// unequal.
		if (target == null) {
			return another == null;
		} else {
			return target.equals(another);
		}
	}

	/**
	 * 
	 * <p>
	 * 判断字符串是否为空白
	 * </p>
	 * 
	 * @param target
	 * @return boolean
	 */
	public static boolean isBlank(String target) {
	            // True for null, for text that is empty after trim, and for text that trims to the
	            // literal "null", so " null " counts as blank.
	            boolean result = true;
		if (target != null) {
			if (!"".equals(trimOrNull(target))) {
				if (!"null".equals(trimOrNull(target))) {
					result = false;
				}
			} else
				result = true;
		}
		return result;
	}

	/**
	 * 
	 * <p>
	 * 去掉字符串后缀
	 * </p>
	 * 
	 * @param target
	 * @param subffix
	 * @return String
	 */
	public static String removeSuffix(String target, String subffix) {
		// Removes one trailing copy only: "a.txt.txt" with ".txt" gives "a.txt".
		String result = target;
		if (isEmpty(target) || isEmpty(subffix)
				|| !target.endsWith(subffix)) {
			return result;
		}
		result = target.substring(0, target.length() - subffix.length());
		return result;
	}

	/**
	 * 
	 * <p>
	 * 检查CharSequence是否有值
	 * </p>
	 * 
	 * @param target
	 * @return boolean
	 */
	public static boolean isNotEmpty(CharSequence target) {
		return !isEmpty(target);
	}

	/**
	 * 
	 * <p>
	 * 判断CharSequence结尾是否是specified后缀
	 * </p>
	 * 
	 * @param target
	 * @param specified
	 * @return boolean
	 */
	public static boolean endsWithSequence(CharSequence target,
			CharSequence specified) {
		boolean result = false;
		if (target == null || specified == null) {
			return target == null && specified == null;
		}
		// A suffix longer than target leaves result false. For "report.txt" and ".txt", offset is
		// 10 - 4 = 6, and the four chars from index 6 are compared case-sensitively.
		if (specified.length() <= target.length()) {
			int offset = target.length() - specified.length();
			int length = specified.length();
			if ((target instanceof String) && (specified instanceof String)) {
				String targetStr = (String) target;
				String specifiedStr = (String) specified;
				result = targetStr.regionMatches(false, offset, specifiedStr, 0,
						length);
			} else {
				result = target.toString().regionMatches(false, offset,
						specified.toString(), 0, length);
			}
		}
		return result;
	}

	/**
	 * 
	 * <p>
	 * 检查字符串是不是空或"null"
	 * </p>
	 * 
	 * @param target
	 * @return boolean
	 */
	public static boolean isBlankOrNull(String target) {
		return (target == null) || ("".equals(target.trim()))
				|| ("null".equals(target.trim()));
	}

	/**
	 * 
	 * <p>
	 * 比较两个字符串(参考compareTo)，过滤掉字符串中的空格,如果一方为空，则不为空的一方较大
	 * </p>
	 * 
	 * @param target
	 * @param another
	 * @return int
	 */
	public static int compareTrimmed(String target, String another) {
		// A blank target returns -1 before another is checked, so two blank arguments give -1, not
		// 0. Otherwise both are trimmed and compared with compareTo: (" b", "a ") compares "b"
		// with "a" and returns 1.
		if (isBlankChars(target))
			return -1;
		if (isBlankChars(another)) {
			return 1;
		}
		target = trimOrNull(target);
		another = trimOrNull(another);

		return target.compareTo(another);
	}

	private static String trimOrNull(String target) {
		if (target == null)
			return null;
		return target.trim();
	}

	/**
	 * 
	 * <p>
	 * 以下2个函数是关于字符串式空白字符方面的方法
	 * </p>
	 */
	public static boolean isBlankChars(CharSequence cs) {
		// Character.isWhitespace follows a different rule from String.trim, so this check and
		// isBlank can disagree on some characters.
		if (cs == null || cs.length() == 0)
			return true;
		int sz = cs.length();
		for (int i = 0; i < sz; i++) {
			if (Character.isWhitespace(cs.charAt(i))) {
				continue;
			}
			return false;
		}
		return true;
	}

	public static boolean isNotBlank(CharSequence cs) {
		return !isBlankChars(cs);
	}
	
	
	 /** Pattern for combining diacritical marks. */
    private static final Pattern diacriticPattern = Pattern.compile(
            "\\p{InCombiningDiacriticalMarks}+");
  
	/** The Constant ACCENT_PATTERN. */
    private static final Pattern accentPattern = diacriticPattern;
    
    
	/** The Constant NORMALIZER_AVAILABLE. */
    private static boolean normalizerAvailable = false;
    
	/** The normalize method. */
    private static Method normalizeMethod = null;
    
	/** The normalizer form nfd. */
    private static Object normalizerForm = null;

    static {
        // Loads java.text.Normalizer and its nested Form through the context class loader and
        // keeps the NFD form and normalize(CharSequence, Form); normalizerAvailable becomes true
        // only after every lookup succeeds.
        try {
            final Class<?> normalizerFormClass
                    = Thread.currentThread().getContextClassLoader().loadClass(
                    "java.text.Normalizer$Form");
            normalizerForm = normalizerFormClass.getField("NFD").get(null);
            normalizeMethod = Thread.currentThread().getContextClassLoader()
                    .loadClass("java.text.Normalizer").getMethod(
                    "normalize",
                    new Class[]{CharSequence.class, normalizerFormClass});
            normalizerAvailable = true;
        } catch (final ClassNotFoundException ignore) {
            normalizerAvailable = false;
        } catch (final NoSuchFieldException ignore) {
            normalizerAvailable = false;
        } catch (final IllegalAccessException ignore) {
            normalizerAvailable = false;
        } catch (final NoSuchMethodException ignore) {
            normalizerAvailable = false;
        }

    }
    
	/** The Constant DECOMPOSE_AVAILABLE. */
    private static boolean decomposeAvailable = false;
    
	/** The decompose method. */
    private static Method decomposeMethod = null;

    static {
        // The same kind of lookup for decompose(String, boolean, int) on sun.text.Normalizer;
        // decomposeAvailable is true only if that method is found.
        try {
            decomposeMethod = Thread.currentThread().getContextClassLoader()
                    .loadClass("sun.text.Normalizer").getMethod(
                    "decompose",
                    new Class[]{String.class, boolean.class, int.class});
            decomposeAvailable = true;
        } catch (final ClassNotFoundException ignore) {
            decomposeAvailable = false;
        } catch (final NoSuchMethodException ignore) {
            decomposeAvailable = false;
        }
    }

}
