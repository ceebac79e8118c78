package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Coordinate implements Parcelable {

	private double latitude;
	private double longitude;

	public _Coordinate() {
		this.latitude = 0;
		this.longitude = 0;
	}

	public _Coordinate(Parcel in) {
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
	}

	public SoapObject getTkObject(){
		SoapObject soapObject = new SoapObject("http://tracker.example", "Coordinate");
		soapObject.addProperty("latitude", this.latitude);
		soapObject.addProperty("longitude", this.longitude);
		return soapObject;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
	}

	public static final Parcelable.Creator<_Coordinate> CREATOR
			= new Parcelable.Creator<_Coordinate>() {
		public _Coordinate createFromParcel(Parcel in) {
			return new _Coordinate(in);
		}

		public _Coordinate[] newArray(int size) {
			return new _Coordinate[size];
		}
	};

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "_Coordinate [latitude=" + latitude + ", longitude=" + longitude + "]";
	}
}
