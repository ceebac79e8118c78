package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Suggestion implements Parcelable {

	private int id;
	private String name;
	private long testId;
	private long state;

	public _Suggestion() {
		this.id = 0;
		this.name = "";
		this.testId = 0;
		this.state = 0;
	}

	public _Suggestion(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		this.testId = in.readLong();
		this.state = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeLong(testId);
		dest.writeLong(state);
	}

	public static final Parcelable.Creator<_Suggestion> CREATOR
	= new Parcelable.Creator<_Suggestion>() {
	public _Suggestion createFromParcel(Parcel in) {
	    return new _Suggestion(in);
	}

	public _Suggestion[] newArray(int size) {
	    return new _Suggestion[size];
	}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTestId() {
		return testId;
	}

	public void setTestId(long testId) {
		this.testId = testId;
	}

	public long getState() {
		return state;
	}

	public void setState(long state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "_Suggestion{id=" + id + ", name='" + name + "', testId=" + testId + ", state=" + state + "}";
	}
}
