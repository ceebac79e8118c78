/*
 * Carries one page of articles (begin, count, size and the items list) between components as a
 * Parcelable, and to the web service as an ArticleList SoapObject. The four values must be written
 * and read in the same order. items is parceled as a typed list and rebuilt through
 * _Article.CREATOR.
 */
package fr.seltetix.supervisionagent.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _ArticleList implements Parcelable
{
	private int begin;
	private int count;
	private ArrayList<_Article> items;
	private int size;

	/**
	 * Leaves items null until setItems is called.
	 */
	public _ArticleList()
	{
	}

	/**
	 * Reads begin, count, items and size in the order writeToParcel writes them.
	 * createTypedArrayList is the counterpart of writeTypedList.
	 */
	protected _ArticleList( Parcel in )
	{
		begin = in.readInt();
		count = in.readInt();
		items = in.createTypedArrayList( _Article.CREATOR );

		size = in.readInt();
	}

	public static final Creator<_ArticleList> CREATOR = new Creator<_ArticleList>()
	{

		public _ArticleList createFromParcel( Parcel in )
		{
			return new _ArticleList( in );
		}

		public _ArticleList[] newArray( int size )
		{
			return new _ArticleList[ size ];
		}
	};

	public int getBegin()
	{
		return begin;
	}

	public void setBegin( int begin )
	{
		this.begin = begin;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount( int count )
	{
		this.count = count;
	}

	/**
	 * Returns the held list itself, so changes made by the caller change this page.
	 */
	public ArrayList<_Article> getItems()
	{
		return items;
	}

	public void setItems( ArrayList<_Article> items )
	{
		this.items = items;
	}

	public int getSize()
	{
		return size;
	}

	public void setSize( int size )
	{
		this.size = size;
	}


	public SoapObject getTkObject()
	{
		SoapObject	objet	=	new SoapObject("http://soap-service.example","ArticleList");

		objet.addProperty("begin", this.begin);
		objet.addProperty("count", this.count);
		objet.addProperty("items", this.items);
		objet.addProperty("size", this.size);
		
		return	objet;
	}
	

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( this.begin );
		dest.writeInt( this.count );
		dest.writeTypedList( this.items );
		dest.writeInt( this.size );
	}

	@Override
	public String toString()
	{
		return "_ArticleList{" +
				 "begin=" + begin +
				 ", count=" + count +
				 ", items=" + items +
				 ", size=" + size +
				 '}';
	}

}
