/*
 * Immutable decimal number backed by BigDecimal. Constructors that take a scale round half up, and
 * setScale picks the rounding mode from codes 0, 1 and 2. A scale and its negation mean the same
 * number of decimals. Equality compares numbers, so 1.0 equals 1.00.
 */
package nc.vo.pub.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 定点小数. 精度参数为负数时表示保留的小数位数 (-2 即两位小数).
 */
public final class UFDouble extends Number implements Comparable<UFDouble> {

	private static final long serialVersionUID = 1L;

	/** 舍入方式: 0 四舍五入, 1 截断, 2 进位 */
	private static final int ROUND_HALF_UP = 0;

	private static final int ROUND_DOWN = 1;

	private static final int ROUND_UP = 2;

	private final BigDecimal value;

	private UFDouble(BigDecimal value) {
		this.value = value;
	}

	public UFDouble(double d) {
		// BigDecimal.valueOf goes through Double.toString, so 0.1 is stored as 0.1 rather than its
		// binary expansion.
		this(BigDecimal.valueOf(d));
	}

	public UFDouble(double d, int scale) {
		this(round(BigDecimal.valueOf(d), scale, ROUND_HALF_UP));
	}

	public UFDouble(String s) {
		this(new BigDecimal(s.trim()));
	}

	public UFDouble(String s, int scale) {
		this(round(new BigDecimal(s.trim()), scale, ROUND_HALF_UP));
	}

	private static BigDecimal round(BigDecimal v, int scale, int roundingMode) {
		RoundingMode mode = roundingMode == ROUND_DOWN ? RoundingMode.DOWN
				: roundingMode == ROUND_UP ? RoundingMode.UP : RoundingMode.HALF_UP;
		// The sign of scale is dropped: -2 and 2 both keep two decimals, e.g. 2.345 gives 2.35.
		return v.setScale(scale < 0 ? -scale : scale, mode);
	}

	/** 按精度(负数为小数位数)和舍入方式取值 */
	public UFDouble setScale(int scale, int roundingMode) {
		return new UFDouble(round(value, scale, roundingMode));
	}

	public int intValue() {
		return value.intValue();
	}

	public long longValue() {
		return value.longValue();
	}

	public float floatValue() {
		return value.floatValue();
	}

	public double doubleValue() {
		return value.doubleValue();
	}

	public int compareTo(UFDouble o) {
		return value.compareTo(o.value);
	}

	public boolean equals(Object o) {
		return o instanceof UFDouble && ((UFDouble) o).value.compareTo(value) == 0;
	}

	public int hashCode() {
		// Hashes the double value, so 1.0 and 1.00, which are equal by compareTo, share a hash.
		return Double.hashCode(value.doubleValue());
	}

	public String toString() {
		// Plain text without an exponent that keeps the scale, e.g. 1.50 prints as "1.50".
		return value.toPlainString();
	}
}
