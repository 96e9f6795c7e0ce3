/*
 * Fetches a list of other apps from a remote service in the background and keeps it in one shared
 * singleton. Start launches an AsyncTask whose doInBackground sends {"AppID":1} to the "GetMyApps"
 * action through HttpConnection, and whose onPostExecute, on the main thread, turns the returned
 * JSON array into maps held in lst_MyOtherApp. getMyOtherApps returns that same list object, so it
 * stays empty until a load succeeds and readers see later loads in place.
 */
package com.fendarex.areacal.Helper;

import android.os.AsyncTask;
import android.os.Handler;

import com.fendarex.areacal.HttpConnection;
import com.fendarex.areacal.ServiceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperTokenRefresh {
    private static HelperTokenRefresh ourInstance = new HelperTokenRefresh();
    /**
     * Each entry maps AppID, AppName, AppDesc, AppLink and AppImage to their string values.
     */
    private List<HashMap<String,String>> lst_MyOtherApp =new ArrayList<>();

    public static HelperTokenRefresh getInstance() {
        return ourInstance;
    }

    public List<HashMap<String,String>> getMyOtherApps(){
        return this.lst_MyOtherApp;
    }



    final Handler handler = new Handler();
    Runnable runnableToken;
    private long interval =5000;


    /**
     * Returns at once; the list fills later, when the background task finishes.
     */
    public void Start(){

        try {
            new LoadMyOtherAppData().execute();
        }catch (Exception ex)
        {

        }
    }


    private class LoadMyOtherAppData extends AsyncTask<String,Void,ServiceResponse>
    {


        @Override
        protected ServiceResponse doInBackground(String... params) {

            ServiceResponse serviceResponse;
            String raw_Json="";
            try{


                HttpConnection conn = new HttpConnection();
                JSONObject jsonObjParam =new JSONObject();
                jsonObjParam.put("AppID",1);

                raw_Json =jsonObjParam.toString();

                serviceResponse =conn.GetData(raw_Json, "GetMyApps");

            }
            catch(Exception e)
            {
                // A failure while building the request or calling the service becomes this
                // response instead of an exception escaping the task.
                serviceResponse =new ServiceResponse(true);
            }
            return serviceResponse;
        }

        @Override
        protected void onPostExecute(ServiceResponse serviceResponse) {
            super.onPostExecute(serviceResponse);

            // "100" is the service's success status
            if(serviceResponse.Status.equals("100") && serviceResponse.Data!=null) {
                try{
                    JSONArray jsonArray =new JSONArray(serviceResponse.Data);
                    HelperTokenRefresh.this.lst_MyOtherApp.clear();
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObj =jsonArray.getJSONObject(i);
                        HashMap<String,String> hashMap=new HashMap<>();
                        // getString throws if a key is missing; the catch then leaves only the
                        // entries added before that item.
                        hashMap.put("AppID", jsonObj.getString("AppID"));
                        hashMap.put("AppName",jsonObj.getString("AppName"));
                        hashMap.put("AppDesc",jsonObj.getString("AppDesc"));
                        hashMap.put("AppLink",jsonObj.getString("AppLink"));
                        hashMap.put("AppImage",jsonObj.getString("AppImage"));
                        // The list was cleared above, so each successful load replaces what an
                        // earlier one held.
                        HelperTokenRefresh.this.lst_MyOtherApp.add(hashMap);
                    }
                }catch (Exception ex){

                }

            }

        }
    }



}
