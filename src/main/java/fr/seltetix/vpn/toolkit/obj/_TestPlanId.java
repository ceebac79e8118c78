/*
 * Wraps a single long id that can be passed between Android components as a Parcelable.
 * TPID_COLUMNS lists its one table column.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class _TestPlanId implements Parcelable
{
	public static final String TPID_TABLE_NAME = "TPID";

	public static final String TPID_KEY_ID = "tpid_id";

	public static final String Key = "testPlanId";

	public static final String[] TPID_COLUMNS = {TPID_KEY_ID};

	private long id;

	public _TestPlanId()
	{

	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String toString()
	{
		return "id : " + id;
	}

	public static final Parcelable.Creator<_TestPlanId> CREATOR = new Parcelable.Creator<_TestPlanId>()
	{
		public _TestPlanId createFromParcel(Parcel in)
		{
			return new _TestPlanId(in);
		}

		public _TestPlanId[] newArray(int size)
		{
			return new _TestPlanId[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This one long is the only value the Parcel constructor reads back.
		dest.writeLong(id);
	}

	public _TestPlanId(Parcel in)
	{
		id = in.readLong();
	}
}
