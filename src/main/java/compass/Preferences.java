package compass;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The settings that every screen reads and writes, kept in one record of a RecordStore.
 */
public class Preferences
{

	private static final String STORE_NAME = "CompassPreferences";

	/** Position in signed total minutes; 0, 0 counts as unset. */
	public short LatMinutes = 0;
	public short LongMinutes = 0;
	/** Minutes from GMT, or Short.MAX_VALUE for the phone's own time zone. */
	public short TimeOffset = Short.MAX_VALUE;
	/** 0 north, 1 the Sun or Moon, 2 the prayer direction. */
	public short ScreenTop = 0;
	/** 0 none, 1 to 3 the entries of SetPrayerFocus. */
	public short PrayerFocus = 0;
	public int DayColour = 0xffff;
	public int NightColour = 0x80ff;
	public boolean ScreenDown = false;
	/** Set when the place, time or focus changes; not stored. */
	public boolean RecalcSunMoon = false;

	public Preferences()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try
			{
				if (store.getNumRecords() > 0)
				{
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					LatMinutes = in.readShort();
					LongMinutes = in.readShort();
					TimeOffset = in.readShort();
					ScreenTop = in.readShort();
					PrayerFocus = in.readShort();
					DayColour = in.readInt();
					NightColour = in.readInt();
					ScreenDown = in.readBoolean();
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			// Without a readable store the defaults stay.
		}
	}

	public void Save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeShort(LatMinutes);
			out.writeShort(LongMinutes);
			out.writeShort(TimeOffset);
			out.writeShort(ScreenTop);
			out.writeShort(PrayerFocus);
			out.writeInt(DayColour);
			out.writeInt(NightColour);
			out.writeBoolean(ScreenDown);
			byte[] data = bytes.toByteArray();

			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			try
			{
				if (store.getNumRecords() == 0)
				{
					store.addRecord(data, 0, data.length);
				}
				else
				{
					store.setRecord(1, data, 0, data.length);
				}
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			// The settings stay in force for this run even when the phone cannot store them.
		}
	}

}
