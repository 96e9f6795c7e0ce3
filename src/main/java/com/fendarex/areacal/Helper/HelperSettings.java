/*
 * Keeps the chosen area unit and map type both in fields of one eagerly built singleton and in a
 * private preferences file. setBaseContext must run first to open the file; until then saveData
 * throws, while the getters catch the failure and return 0. Each getter rereads both keys from the
 * file, so later reads return what saveData last committed.
 */
package com.fendarex.areacal.Helper;

import android.content.SharedPreferences;

public class HelperSettings {
    private static HelperSettings ourInstance = new HelperSettings();

    int MAP_TYPE_SATELLITE = 2;
    private int UnitID=0;
     android.content.Context context;
    String fileName="com.example.areacalculator.keys";
    /**
     * Starts as MAP_TYPE_SATELLITE, 2, the same default getMapID uses when nothing is stored.
     */
    private int mapID = MAP_TYPE_SATELLITE;

    SharedPreferences sharedPref;

    public static HelperSettings getInstance() {
        return ourInstance;
    }

    private HelperSettings() {

    }

    public void saveData(int unitID, int MapType){
        this.UnitID=unitID;
        this.mapID = MapType;

        SharedPreferences.Editor editor =sharedPref.edit();
        editor.putInt("UnitID",this.UnitID);
        editor.putInt("MapTypeID",this.mapID);
        // commit writes synchronously, so a getter called right after sees the new values.
        editor.commit();

    }



    public int getAreaUnit(){
        int value =0;
        try{
            this.UnitID =sharedPref.getInt("UnitID",0);
            this.mapID =sharedPref.getInt("MapTypeID",0);
            value =this.UnitID;
        }catch (Exception ex){

        }
        return value;
    }

    public int getMapID() {
        int value =0;
        try{
            this.UnitID =sharedPref.getInt("UnitID",0);
            // Only this getter falls back to 2 for a missing map type; a fresh install therefore
            // reports 2 here.
            this.mapID =sharedPref.getInt("MapTypeID", MAP_TYPE_SATELLITE);
            value = this.mapID;

        }catch (Exception ex){

        }
        return value;
    }

    public void setBaseContext(android.content.Context context){
        try {
            this.context =context;
            this.sharedPref =this.context.getSharedPreferences(fileName, android.content.Context.MODE_PRIVATE);
        }catch (Exception ex)
        {

        }
    }
}
