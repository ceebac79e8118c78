/*
 * Holds a shape made of a center coordinate, a list of polygon coordinates, an integer radius and
 * an integer type, along with string constants naming a table and its columns. It moves between
 * Android components as a Parcelable and is turned into a SOAP request object by getTkObject. The
 * Parcel constructor reads fields in the exact order writeToParcel writes them, so the two must
 * change together. getTkObject sends the center, radius and type but not the polygon.
 */
package fr.seltetix.vpn.toolkit.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import fr.seltetix.supervisionagent.obj.toolkit._Coordinate;

public class _Geometry implements Parcelable {
    
    public static final String Key = "geometry";
    public static final String GEOMETRY_TABLE_NAME = "geometry";
    
    public static final String GEOMETRY_KEY_CENTER = "geo_center";
    public static final String GEOMETRY_KEY_POLYGON = "geo_polygon";
    public static final String GEOMETRY_KEY_RADIUS = "geo_radius";
    public static final String GEOMETRY_KEY_TYPE = "geo_type";

    /**
     * Lists the four key constants in center, polygon, radius, type order, which matches the field
     * order.
     */
    public static final String[] GEOMETRY_COLUMNS = {GEOMETRY_KEY_CENTER, GEOMETRY_KEY_POLYGON, GEOMETRY_KEY_RADIUS, GEOMETRY_KEY_TYPE};
	
    private _Coordinate center;
    private ArrayList<_Coordinate> polygon;
    private int radius;    
    private int type;

    @Override
    public int describeContents() { return 0; }
    @Override
    public void writeToParcel(Parcel out, int flags) {
		// This write order (center, polygon, radius, type) is the layout the Parcel constructor
		// reads back.
		out.writeParcelable(center, flags);
		out.writeList(polygon);
		out.writeInt(radius);
		out.writeInt(type);
	}

    public static final Parcelable.Creator<_Geometry> CREATOR = new Parcelable.Creator<_Geometry>() {
        public _Geometry createFromParcel(Parcel in) {
            return new _Geometry(in);
        }
        public _Geometry[] newArray(int size) {
            return new _Geometry[size];
        }
    };

    public _Geometry(Parcel in){
        // With a null Parcel every field keeps its Java default: center and polygon are null and
        // radius and type are zero. The no-argument constructor instead creates an empty
        // coordinate and an empty list.
        if (in != null){
			center = in.readParcelable(getClass().getClassLoader());
			// readArrayList uses this class's loader to rebuild each _Coordinate element that
			// writeList wrote.
			polygon = in.readArrayList(getClass().getClassLoader());
			radius = in.readInt();
			type = in.readInt();
        }
    }

    public _Geometry(){
        center = new _Coordinate();
        polygon = new ArrayList<_Coordinate>();
        radius = 0;
        type = 0;
    }

    public SoapObject getTkObject(){
        SoapObject soapObj = new SoapObject("http://soap-namespace.example", "Geometry");

        // Calls getTkObject on the center, so center must be non-null here; a geometry built from
        // a null Parcel throws at this line.
        soapObj.addProperty("center", this.getCenter().getTkObject());
        soapObj.addProperty("radius", this.getRadius());
        soapObj.addProperty("type", this.getType());

        return soapObj;
    }
    

	public _Coordinate getCenter() {
		return center;
	}
	public void setCenter(_Coordinate center) {
		this.center = center;
	}

    
	public ArrayList<_Coordinate> getPolygon() {
		return polygon;
	}
	public void setPolygon(ArrayList<_Coordinate> polygon) {
		this.polygon = polygon;
	}

    
	public int getRadius() {
		return radius;
	}
	public void setRadius(int radius) {
		this.radius = radius;
	}
    
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
	@Override
	public String toString() {
		return "_Geometry [center=" + center + ", polygon=" + polygon
				+ ", radius=" + radius + ", type=" + type + "]";
	}

}
