/*
 * Reads a text file from the app's assets into one String, joining its lines with the line breaks
 * removed; both readers are closed automatically by the try block.
 */
package com.telvanix.zhjy.common.utils.resources;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class XXAssetsUtil {

    public static String getFromAssetsFoString(Context context, String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when opening or reading fails, so callers get null rather than partial
        // text.
        return null;
    }

}
