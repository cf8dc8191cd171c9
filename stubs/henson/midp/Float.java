package henson.midp;

/**
 * Stand-in for the henson.midp.Float library that MIDP phones without floating point use. It
 * has only the members the compass calls and keeps its value in a double, which is fine here
 * because MicroEmulator runs on a full JVM.
 */
public class Float
{
	public static final Float PI = new Float(Math.PI);
	public static final Float PImul2 = new Float(2 * Math.PI);

	private final double mValue;

	private Float(double aValue)
	{
		mValue = aValue;
	}

	public Float(long aMantissa)
	{
		mValue = aMantissa;
	}

	/** aMantissa times 10 to the aExponent: (515445, -1) is 51544.5. */
	public Float(long aMantissa, long aExponent)
	{
		double scale = Math.pow(10, Math.abs(aExponent));
		mValue = aExponent < 0 ? aMantissa / scale : aMantissa * scale;
	}

	public Float Add(Float aValue) { return new Float(mValue + aValue.mValue); }
	public Float Add(long aValue) { return new Float(mValue + aValue); }
	public Float Sub(Float aValue) { return new Float(mValue - aValue.mValue); }
	public Float Sub(long aValue) { return new Float(mValue - aValue); }
	public Float Mul(Float aValue) { return new Float(mValue * aValue.mValue); }
	public Float Mul(long aValue) { return new Float(mValue * aValue); }
	public Float Div(Float aValue) { return new Float(mValue / aValue.mValue); }
	public Float Div(long aValue) { return new Float(mValue / aValue); }
	public Float Neg() { return new Float(-mValue); }

	public boolean Less(Float aValue) { return mValue < aValue.mValue; }
	public boolean Less(long aValue) { return mValue < aValue; }
	public boolean Great(Float aValue) { return mValue > aValue.mValue; }
	public boolean Great(long aValue) { return mValue > aValue; }

	/** Truncates toward zero. */
	public long toLong() { return (long) mValue; }

	/** The whole part, truncated toward zero. */
	public static Float Int(Float x) { return new Float(x.mValue < 0 ? Math.ceil(x.mValue) : Math.floor(x.mValue)); }
	/** x - Int(x), so it has the sign of x. */
	public static Float Frac(Float x) { return x.Sub(Int(x)); }
	public static Float floor(Float x) { return new Float(Math.floor(x.mValue)); }
	public static Float abs(Float x) { return new Float(Math.abs(x.mValue)); }
	public static Float sqrt(Float x) { return new Float(Math.sqrt(x.mValue)); }
	public static Float sin(Float x) { return new Float(Math.sin(x.mValue)); }
	public static Float cos(Float x) { return new Float(Math.cos(x.mValue)); }
	public static Float asin(Float x) { return new Float(Math.asin(x.mValue)); }
	public static Float acos(Float x) { return new Float(Math.acos(x.mValue)); }
	public static Float atan2(Float y, Float x) { return new Float(Math.atan2(y.mValue, x.mValue)); }
	public static Float toRadians(Float x) { return new Float(Math.toRadians(x.mValue)); }
	public static Float toDegrees(Float x) { return new Float(Math.toDegrees(x.mValue)); }
}
