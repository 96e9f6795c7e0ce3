/*
 * Stores named sets of map points in one SQLite table, with one row per point holding the set's
 * name, latitude and longitude. Saving a set first deletes any rows with that name, so a name
 * keeps only its latest save. Reads return either the distinct names or one set's points, ordered
 * by the automatically assigned id.
 */
package com.fendarex.areacal.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendarex.areacal.Helper.Helper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class SQLiteHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MySaveData.db";
    private String tableName = "AreaPoints";
    private Context context ;


    public SQLiteHelper(Context context ) {
        // This is version 1. onCreate builds the table only when the database file does not yet
        // exist.
        super(context, DATABASE_NAME, null, 1);
        this.context = context ;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // id is an integer primary key, so SQLite fills it in for each inserted row.
            db.execSQL("create table "+ tableName + " (id integer primary key, name text,  lat double,  lng double)");
        }catch (Exception e)
        {
            Helper.getInstance().ShowMessage(context , e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    public boolean insertData( String name ,  ArrayList<Marker> markers) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting first makes a save a replacement. Saving "Field" with three markers after an
        // earlier five-marker save leaves exactly three rows.
        deleteData(name);
        // An empty marker list leaves the name with no rows, so it drops out of getAllNames.
        for (int i = 0 ; i < markers.size(); i++)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put( "name", name);
            contentValues.put( "lat", markers.get(i).getPosition().latitude);
            contentValues.put( "lng", markers.get(i).getPosition().longitude);
            db.insert(tableName, null, contentValues);
        }
        return true;
    }

    public Integer deleteData(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many point rows were removed, or 0 when the name is not stored.
        return db.delete(tableName, "name = ? ", new String[]{name});
    }

    public ArrayList<String> getAllNames() {
        ArrayList<String> categories = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // distinct collapses the many point rows of one set into a single name.
        Cursor res =  db.rawQuery( "select distinct name from "+ tableName +" order by id", null );
        // On an empty result moveToFirst fails and isAfterLast is true, so the loop adds nothing
        // and an empty list is returned.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            categories.add(res.getString(res.getColumnIndex("name")));
            res.moveToNext();
        }
        res.close();
        return categories;
    }

    public ArrayList<LatLng> getNamesPoints(String name) {
        ArrayList<LatLng> categories = new ArrayList<LatLng>();
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null name into the text "null". Points come back ordered by id,
        // as insertData added them.
        Cursor res =  db.rawQuery( "select lat ,lng from "+ tableName +" where name = ? order by id", new String[]{String.valueOf(name)} );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            categories.add(new LatLng(res.getDouble(res.getColumnIndex("lat")) , res.getDouble(res.getColumnIndex("lng"))));
            res.moveToNext();
        }
        res.close();
        return categories;
    }
}
