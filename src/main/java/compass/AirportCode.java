/*
 * Looks up an airport's position by its 3- or 4-letter code in a resource of packed 7-byte
 * records. find packs the query into an integer, scans the records until the stream ends, and
 * compares the query with the record's 15-bit or 20-bit code field, chosen by the code's length. A
 * 4-letter match ends the scan at once. 3-letter matches are gathered with each record's 4-letter
 * code, so a shared code yields a list of choices instead of a position.
 */
package compass;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class AirportCode {

  public static Object find(Object resource, String airportCode) {
  
    int airportInt = 0;
    
    int numChar = 0;

    // Any other length, including an empty code, returns null before the resource is opened.
    switch(airportCode.length()) {
    case 3: numChar = 3; break;
    case 4: numChar = 4; break;
    default: return null;
    }

    // betűnként 5 bites kódolás
    for(int i = 0; i < airportCode.length(); ++i) {
      // Each letter becomes 5 bits, 'A' as 1 through 'Z' as 26, so "BUD" gives (2<<10)|(21<<5)|4 =
      // 2724.
      airportInt = (airportInt << 5) | (((airportCode.charAt(i) - 64) & 31));
    }
    
    // The relative name is resolved against the package of the passed object's class.
    InputStream resourceInputStream = resource.getClass().getResourceAsStream("GlobalAirportDatabase.dat");
    DataInputStream resourceDataInputStream = new DataInputStream(resourceInputStream);
    
    // readFully either fills all 7 bytes of a record or throws.
    byte[] data = new byte[7];
    
    Vector airportCodes = new Vector();
    
    EarthPosition result = null;
    
    try {
      do {


        // The loop has no exit test: readFully throws at the end of the data, and the empty catch
        // makes that the normal end of the scan.
        resourceDataInputStream.readFully(data);
      
        int matchAirportInt;
        
        // The masks drop the sign bits that Java copies in when a negative byte is widened before
        // shifting.
        if(numChar == 3) {
          // 3 betűs rövidítés
          matchAirportInt = ((data[2] << 11) & 0x7800) |
                            ((data[3] <<  3) & 0x7f8) | 
                            ((data[4] >>  5) & 7);
        } else {
          // 4 betűs repülőtérkód
          matchAirportInt = ((data[0] << 12) & 0xff000) |
                            ((data[1] <<  4) & 0xff0) |
                            ((data[2] >>  4) & 15);
        }                 
        // Latitude is a 10-bit and longitude an 11-bit count of 15-minute steps, so a latitude
        // count of 360 gives 360*15-5400 = 0 and a count of 0 gives -5400.
        if(matchAirportInt == airportInt) {

          // szélesség és hosszúság ívpercben, 15 perces lépésekkel
          result = new EarthPosition((((data[4] << 5) & 0x3e0) | ((data[5] >> 3) & 31)) * 15 - 5400, 
                                     (((data[5] << 8) & 0x700) | ((data[6] << 0) & 0xff)) * 15 - 10800);

          if(numChar != 3) break;

          char[] airportFullCode = new char[4];
          
          // Each 5-bit field plus 64 turns 1 back into 'A', reversing the query encoding.
          airportFullCode[0] = (char)(((data[0] >> 3) & 31) + 64);
          airportFullCode[1] = (char)((((data[0] << 2) & 28) | ((data[1] >> 6) & 3)) + 64);
          airportFullCode[2] = (char)(((data[1] >> 1) & 31) + 64);
          airportFullCode[3] = (char)((((data[1] << 4) & 16) | ((data[2] >> 4) & 15)) + 64);
          
          airportCodes.addElement(new String(airportFullCode));
          
        }
      } while(true);
    } catch(Exception e) {
    } finally {
      try {
        resourceDataInputStream.close();
      } catch(Exception e) {
      }
    }
    
    // A single 3-letter match drops the list and returns that record's position, and no match
    // leaves result null.
    if(airportCodes.size() > 1) {
      String[] airportCodeStrings = new String[airportCodes.size()];
      airportCodes.copyInto(airportCodeStrings);
      return airportCodeStrings;
    } else {
      return result;
    }
  }

}
