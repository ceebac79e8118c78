package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Classe représentant une geometry dans la base de données et sur le SI4U.
 */

public class _Geometry implements Parcelable {

	//####################	Partie BDD	####################

	/**
	 * Nom de la table en BDD
	 */
	public static final String GEOMETRY_TABLE_NAME = "geometry";
	/**
	 * Clé permettant de récupérer la geometrie dans un bundle intent ou une SOAPproperty
	 */
	public static final String Key = "geometry";

	/**
	 * GENERAL KEY
	 */
	//Clé de la propriété centre dans la geometrie dans la base de données
	public static final String GEOMETRY_KEY_CENTER = "geo_center";
	//Clé de la propriété polygon dans la geometrie dans la base de données
	public static final String GEOMETRY_KEY_POLYGON = "geo_polygon";
	//Clé de la propriété rayon dans la geometrie dans la base de données
	public static final String GEOMETRY_KEY_RADIUS = "geo_radius";
	//Clé de la propriété type dans la geometrie dans la base de données
	public static final String GEOMETRY_KEY_TYPE = "geo_type";

	/**
	 * Indexes des champs
	 *
	 * GEOMETRY_COLUMNS : Utilisés lors du requetage.
	 */
	//Tableau de toutes les colonnes de la table geometry
	public static final String [] GEOMETRY_COLUMNS = new String[]{
			_Geometry.GEOMETRY_KEY_CENTER,
			_Geometry.GEOMETRY_KEY_POLYGON,
			_Geometry.GEOMETRY_KEY_RADIUS,
			_Geometry.GEOMETRY_KEY_TYPE
	};

	//####################	Attributs	####################

	//Coordonnees du centre de la geometrie
	private _Coordinate center;
	//Coordonnees des differentes positions constituants le polygon
	private ArrayList<_Coordinate> polygon;
	//Rayon du centre de la figure
	private int radius;
	//Type de la geometrie
	private int type;

	//####################	Constructeurs	####################

	//Constructeur vide
	public _Geometry() {
		super();
		this.center = new _Coordinate();
		this.polygon = new ArrayList<_Coordinate>();
		this.radius = 0;
		this.type = 0;
	}

	public SoapObject getTkObject(){
        SoapObject soapObject = new SoapObject("http://tracker.example", "Geometry");

        soapObject.addProperty("center", this.center.getTkObject());

		soapObject.addProperty("radius", this.radius);

        soapObject.addProperty("type", this.type);

        return soapObject;
    }

	//####################	Parcelable	####################

	//la classe est Parcelable
	public int describeContents() {
		return 0;
	}
		
	//écriture de l'objet dans le parcel (système de sérialisation d'android)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.center,flags);
		dest.writeList(this.polygon);
		dest.writeInt(this.radius);
		dest.writeInt(this.type);
	}

	//Le constructeur utilisé pour créer un object via le parcel
	public _Geometry(Parcel _in){
        if(_in != null) {
			this.center =_in.readParcelable(this.getClass().getClassLoader());
			this.polygon = _in.readArrayList(this.getClass().getClassLoader());
			this.radius = _in.readInt();
			this.type = _in.readInt();
        }
	}

	//Getter and Setter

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

	/**
	 * Transformateurs d'objets
	 */

	@Override
	public String toString() {
		return "_Geometry [center=" + center + ", polygon=" + polygon + ", radius=" + radius + ", type=" + type + "]";
	}

	public static final Parcelable.Creator<_Geometry> CREATOR
			= new Parcelable.Creator<_Geometry>() {
		public _Geometry createFromParcel(Parcel in) {
			return new _Geometry(in);
		}

		public _Geometry[] newArray(int size) {
			return new _Geometry[size];
		}
	};

}
