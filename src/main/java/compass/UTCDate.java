/*
 * Takes the current time, shifted back by a minute offset and read in the default time zone, and
 * keeps its calendar fields. From those fields it builds a Modified Julian Date, and it turns any
 * such date into a sidereal angle. The constructor settles the offset and fills the fields through
 * setTime, and getMJD reads them. Callers pass the result of getMJD into the static GMST.
 */
package compass;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import henson.midp.Float;

public class UTCDate
{
  private static final Float SECONDS_PER_DAY =  new Float(86400);        
  
  private static final Float J2000_MJD       =  new Float(515445,   -1);     //      51544.5
  private static final Float DAYS_PER_CENTURY =  new Float(36525);           //      36525
  
  private static final Float GMST_CONSTANT   =  new Float(2411054841L, -5);   //    24110.54841 s
  private static final Float GMST_T_COEFF    =  new Float(8640184812866L, -6); //    8640184.812866 s/cen
  private static final Float SIDEREAL_RATE   =  new Float(10027379093L, -10);  //    1.0027379093 sidereal s/s
  private static final Float GMST_T2_COEFF   =   new Float(93104, -6);         //    0.093104 s/cen^2
  private static final Float GMST_T3_COEFF   =   new Float(62, -7);            //    0.0000062 s/cen^3

  
  private int mYear, mMonth, mDay, mHour, mMinute, mSecond;
  private int mMinutesOffset;
  
  public UTCDate(int ofs)
  {
    // Short.MAX_VALUE means: take the default time zone's offset now, summer time included
    // (era 1 is AD)
    if (ofs == Short.MAX_VALUE)
    {
      Calendar now = Calendar.getInstance(TimeZone.getDefault());
      // getOffset returns milliseconds, so dividing by 60000 gives minutes, for example 3600000
      // becomes 60.
      mMinutesOffset = TimeZone.getDefault().getOffset(1, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
        now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_WEEK),
        ((now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND)) * 1000)/60000;
    }
    else
      mMinutesOffset = ofs;

    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getDefault());
    // Subtracting the offset moves the fields back by that many minutes, so an offset of 60 turns
    // 13:30 into 12:30.
    cal.setTime(new Date(System.currentTimeMillis() - mMinutesOffset * 60000));
    setTime(cal);
  }
  
  public int getMinutesOffset()
  {
    return mMinutesOffset;
  }
  
  public String toString()
  {
    StringBuffer ret = new StringBuffer();
    ret.append(mYear);
    ret.append('-');
    ret.append(mMonth);
    ret.append('-');
    ret.append(mDay);
    ret.append(' ');
    ret.append(mHour);
    ret.append(':');
    
    if (mMinute < 10)
      ret.append('0');
    ret.append(mMinute);
    
    return ret.toString();
  }
  
  private void setTime(Calendar cal)
  {
    mYear   = cal.get(Calendar.YEAR);
    // Calendar months count from zero, and adding 1 gives the 1 to 12 range that getMJD expects.
    mMonth  = cal.get(Calendar.MONTH) + 1;
    mDay    = cal.get(Calendar.DAY_OF_MONTH);
    mHour   = cal.get(Calendar.HOUR_OF_DAY);
    mMinute = cal.get(Calendar.MINUTE);
    mSecond = cal.get(Calendar.SECOND);
  }
  
  
  public Float getMJD()
  {
    int year = mYear;
    int month = mMonth;
    // January and February count as months 13 and 14 of the year before, which puts the leap day
    // at the end of the counted year.
    if (month <= 2)
    {
      month += 12;
      year  --;
    }
    
    int A = (year / 400) - (year / 100) + (year / 4);
    // For 2000-01-01 (year 1999, month 13), A is 484 and 306001*14/10000 is 428, so L = 729635 -
    // 679004 + 484 + 428 + 1 = 51544.
    long L = (365L * year) - 679004L + A + ( (306001L * (month+1)) / 10000 ) + mDay;
    // Seconds are left out of the day fraction, so 12:00 gives 0.5.
    Float D = new Float(mHour).Add(new Float(mMinute).Div(60)).Div(24); 
    return new Float(L).Add(D);
  }
  
  public static Float GMST(Float MJD)
  {
    // U is the MJD at midnight, and V is the seconds since then. T counts centuries from midnight,
    // while T2 counts from the exact instant and feeds the squared and cubed terms.
    Float U = Float.floor(MJD);
    Float V = SECONDS_PER_DAY.Mul( MJD.Sub(U) );
    Float T = U.Sub(J2000_MJD).Div(DAYS_PER_CENTURY);
    Float T2 = MJD.Sub(J2000_MJD).Div(DAYS_PER_CENTURY);
    Float GMSTs = GMST_CONSTANT.Add( GMST_T_COEFF.Mul(T) ).Add( SIDEREAL_RATE.Mul(V) ).
                 Add( (GMST_T2_COEFF.Sub(GMST_T3_COEFF.Mul(T2))).Mul(T2).Mul(T2) );
    // The seconds are first reduced to one day, then scaled by PImul2/86400.
    return Float.PImul2.Div(SECONDS_PER_DAY).Mul(Modulo(GMSTs, SECONDS_PER_DAY));
  }
  
  private static Float Modulo(Float x, Float y)
  {
    // With x = 90000 and y = 86400, Frac(1.0417) is 0.0417, so the result is 3600.
    return y.Mul(Float.Frac(x.Div(y)));
  }
}
