/*
 * Computes low-precision ecliptic positions of the Sun and the Moon for a day count, with all
 * arithmetic in henson.midp.Float. Both methods turn the day count into centuries of 36525 days
 * counted from day 51544.5. They form mean angles as wrapped fractions of a turn and add periodic
 * correction terms given in arcseconds. Each returns an EclipticPosition built latitude first and
 * longitude second, in radians. The constants are built once as static fields, and the Sun's mean
 * anomaly expression is used by both methods.
 */
package compass;

public class Astrometric {

  /**
   * Each constant is a mantissa with a power-of-ten exponent, so (515445, -1) is 51544.5 and
   * (2062648062, -4) is 206264.8062.
   */
  private final static henson.midp.Float c51544_5 = new henson.midp.Float(515445, -1);
  private final static henson.midp.Float c36525 = new henson.midp.Float(36525);
  private final static henson.midp.Float c99_997361 = new henson.midp.Float(99997361, -6);
  private final static henson.midp.Float c0_993133 = new henson.midp.Float(993133, -6);
  private final static henson.midp.Float c0_7859453 = new henson.midp.Float(7859453, -7);
  private final static henson.midp.Float c6893 = new henson.midp.Float(6893);
  private final static henson.midp.Float c72 = new henson.midp.Float(72);
  private final static henson.midp.Float c2 = new henson.midp.Float(2);
  private final static henson.midp.Float c6191_2 = new henson.midp.Float(61912, -1);
  private final static henson.midp.Float c1296000 = new henson.midp.Float(1296000);
  private final static henson.midp.Float c0 = new henson.midp.Float(0);
  private final static henson.midp.Float c0_606433 = new henson.midp.Float(606433, -6);
  private final static henson.midp.Float c1336_855225 = new henson.midp.Float(1336855225, -6);
  private final static henson.midp.Float c0_374897 = new henson.midp.Float(374897, -6);
  private final static henson.midp.Float c1325_55241 = new henson.midp.Float(132555241, -5);
  private final static henson.midp.Float c0_827361 = new henson.midp.Float(827361, -6);
  private final static henson.midp.Float c1236_853086 = new henson.midp.Float(1236853086, -6);
  private final static henson.midp.Float c0_259086 = new henson.midp.Float(259086, -6);
  private final static henson.midp.Float c1342_227825 = new henson.midp.Float(1342227825, -6);
  private final static henson.midp.Float c412 = new henson.midp.Float(412);
  private final static henson.midp.Float c148 = new henson.midp.Float(148);
  private final static henson.midp.Float c4586 = new henson.midp.Float(4586);
  private final static henson.midp.Float c22640 = new henson.midp.Float(22640);
  private final static henson.midp.Float c55 = new henson.midp.Float(55);
  private final static henson.midp.Float c110 = new henson.midp.Float(110);
  private final static henson.midp.Float c668 = new henson.midp.Float(668);
  private final static henson.midp.Float c165 = new henson.midp.Float(165);
  private final static henson.midp.Float c192 = new henson.midp.Float(192);
  private final static henson.midp.Float c212 = new henson.midp.Float(212);
  private final static henson.midp.Float c769 = new henson.midp.Float(769);
  private final static henson.midp.Float c206 = new henson.midp.Float(206);
  private final static henson.midp.Float c2370 = new henson.midp.Float(2370);
  private final static henson.midp.Float c125 = new henson.midp.Float(125);
  private final static henson.midp.Float c541 = new henson.midp.Float(541);
  private final static henson.midp.Float c206264_8062 = new henson.midp.Float(2062648062, -4);
  private final static henson.midp.Float c25 = new henson.midp.Float(25);
  private final static henson.midp.Float c11 = new henson.midp.Float(11);
  private final static henson.midp.Float c23 = new henson.midp.Float(23);
  private final static henson.midp.Float c21 = new henson.midp.Float(21);
  private final static henson.midp.Float c44 = new henson.midp.Float(44);
  private final static henson.midp.Float c31 = new henson.midp.Float(31);
  private final static henson.midp.Float c526 = new henson.midp.Float(526);
  private final static henson.midp.Float c18520 = new henson.midp.Float(18520);
  
  /**
   * The Sun gets zero latitude. Only the longitude, in radians, varies.
   */
  public static EclipticPosition sunPosition(henson.midp.Float daysSinceEpoch) {
    henson.midp.Float t;
    henson.midp.Float meanAnomaly;
    henson.midp.Float longitude;

    // t is 0 on day 51544.5 and 1 on day 51544.5 + 36525.
    t = (daysSinceEpoch.Sub(c51544_5)).Div(c36525);
    // Frac wraps the linear term to a fraction of a turn and PImul2 scales it to radians, so the
    // sine arguments stay small however large t grows.
    meanAnomaly = henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(c0_993133.Add(c99_997361.Mul(t))));
    // The 6893 and 72 terms and 6191.2*t are in arcseconds, and dividing by 1296000, the
    // arcseconds in a full turn, makes them a fraction of a turn to add to 0.7859453 and M/PImul2
    // before wrapping.
    longitude = henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(c0_7859453.Add(meanAnomaly.Div(henson.midp.Float.PImul2)).Add((c6893.Mul(henson.midp.Float.sin(meanAnomaly)).Add(c72.Mul(henson.midp.Float.sin(c2.Mul(meanAnomaly)))).Add(c6191_2.Mul(t)).Div(c1296000)))));
    
    return new EclipticPosition(
      c0,
      longitude);
  }
  
  public static EclipticPosition moonPosition(henson.midp.Float daysSinceEpoch) {
    henson.midp.Float t;
    henson.midp.Float meanLongitude;
    henson.midp.Float sunAnomaly;
    henson.midp.Float elongation;
    henson.midp.Float moonAnomaly;
    henson.midp.Float l;
    henson.midp.Float b;
    henson.midp.Float latitudeArgument;
    henson.midp.Float s;
    henson.midp.Float h;

    // This is the same century count as in sunPosition.
    t = (daysSinceEpoch.Sub(c51544_5)).Div(c36525);

    // meanLongitude stays a fraction of a turn, not radians, because the arcsecond sum is added to
    // it as a fraction when l is reassigned.
    meanLongitude = henson.midp.Float.Frac(c0_606433.Add(c1336_855225.Mul(t)));

    // moonAnomaly, elongation and latitudeArgument are built like the Sun's anomaly: a starting
    // fraction of a turn plus a rate per century, wrapped and then scaled to radians.
    moonAnomaly = henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(c0_374897.Add(c1325_55241.Mul(t))));
    // This is the same expression as the Sun's meanAnomaly.
    sunAnomaly = henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(c0_993133.Add(c99_997361.Mul(t))));
    elongation = henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(c0_827361.Add(c1236_853086.Mul(t))));

    latitudeArgument = henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(c0_259086.Add(c1342_227825.Mul(t))));

    // l starts as a sum of periodic terms in arcseconds and becomes the longitude in radians only
    // when it is reassigned after s.
    l = c22640.Mul(henson.midp.Float.sin(moonAnomaly))
          .Sub(c4586.Mul(henson.midp.Float.sin(moonAnomaly.Sub(c2.Mul(elongation)))))
          .Add(c2370.Mul(henson.midp.Float.sin(c2.Mul(elongation))))
          .Add(c769.Mul(henson.midp.Float.sin(c2.Mul(moonAnomaly))))
          .Sub(c668.Mul(henson.midp.Float.sin(sunAnomaly)))
          .Sub(c412.Mul(henson.midp.Float.sin(c2.Mul(latitudeArgument))))
          .Sub(c212.Mul(henson.midp.Float.sin(c2.Mul(moonAnomaly).Sub(c2.Mul(elongation)))))
          .Sub(c206.Mul(henson.midp.Float.sin(moonAnomaly.Add(sunAnomaly).Sub(c2.Mul(elongation)))))
          .Add(c192.Mul(henson.midp.Float.sin(moonAnomaly.Add(c2.Mul(elongation)))))
          .Sub(c165.Mul(henson.midp.Float.sin(sunAnomaly.Sub(c2.Mul(elongation)))))
          .Sub(c125.Mul(henson.midp.Float.sin(elongation)))
          .Sub(c110.Mul(henson.midp.Float.sin(moonAnomaly.Add(sunAnomaly))))
          .Add(c148.Mul(henson.midp.Float.sin(moonAnomaly.Sub(sunAnomaly))))
          .Sub(c55.Mul(henson.midp.Float.sin(c2.Mul(latitudeArgument).Sub(c2.Mul(elongation)))));
    // s must be computed here, before l is reassigned, because it uses the arcsecond sum; dividing
    // by 206264.8062, the arcseconds in a radian, adds the correction to latitudeArgument in
    // radians.
    s=latitudeArgument.Add((l.Add(c412.Mul(henson.midp.Float.sin(c2.Mul(latitudeArgument)))).Add(c541.Mul(henson.midp.Float.sin(sunAnomaly)))).Div(c206264_8062));
    // l/1296000 turns arcseconds into a fraction of a turn (the 22640 amplitude alone is about
    // 0.0175), which is added to meanLongitude before wrapping and scaling to radians.
    l=henson.midp.Float.PImul2.Mul(henson.midp.Float.Frac(meanLongitude.Add(l.Div(c1296000))));

    // h is latitudeArgument - 2 * elongation, which most of the latitude terms below add to.
    h = latitudeArgument.Sub(c2.Mul(elongation));

    // b is gathered in arcseconds from terms in h, moonAnomaly, sunAnomaly and latitudeArgument.
    b = c526.Neg().Mul(henson.midp.Float.sin(h))
         .Add(c44.Mul(henson.midp.Float.sin(moonAnomaly.Add(h))))
         .Sub(c31.Mul(henson.midp.Float.sin(moonAnomaly.Neg().Add(h))))
         .Sub(c23.Mul(henson.midp.Float.sin(sunAnomaly.Add(h))))
         .Add(c11.Mul(henson.midp.Float.sin(sunAnomaly.Neg().Add(h))))
         .Sub(c25.Mul(henson.midp.Float.sin(c2.Neg().Mul(moonAnomaly).Add(latitudeArgument))))
         .Add(c21.Mul(henson.midp.Float.sin(moonAnomaly.Neg().Add(latitudeArgument))));
    // The main 18520*sin(s) term is added last, and the whole sum divided by 206264.8062 gives the
    // latitude in radians.
    b=c18520.Mul(henson.midp.Float.sin(s)).Add(b).Div(c206264_8062);

    // Latitude b comes first and longitude l second, the same order sunPosition uses.
    return new EclipticPosition(
      b,
      l);
  }
  
}
