package com.android.MischiefMaker.util.maphandler

import android.os.AsyncTask
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import java.net.URL

/**
 * Fetches the directions text of the URL given to execute(). A reply holding a route is drawn on
 * the map by ParserTask; any other reply, or a failed fetch (""), goes to callback.
 */
class DownloadTask(
    private val map: GoogleMap,
    private val origin: LatLng?,
    private val dest: LatLng,
    private val callback: Callback<String>
) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg url: String?): String = try {
        URL(url[0]).readText()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    override fun onPostExecute(result: String) {
        val routes = try { JSONObject(result).getJSONArray("routes").length() } catch (e: Exception) { 0 }
        if (routes > 0) ParserTask(map, origin, dest).execute(result) else callback(result)
    }
}
