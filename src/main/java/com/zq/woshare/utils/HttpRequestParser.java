/*
 * Splits the query part of a URL into a map from decoded names to decoded values. Input that is
 * null, empty or has no '?' yields null. A query with neither '&' nor '=' yields an empty map.
 */
package com.zq.woshare.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestParser
{
    private static final String TAG = "HttpRequestParser";

    public static Map<String, String> GetResultParameters(String urlString)
    {
        if (urlString != null && urlString.length() != 0)
        {
            int position = urlString.indexOf('?');
            if (position == -1)
            {
                return null;
            } else
            {
                String url = urlString.substring(0, position);
                String paramList = urlString.substring(position + 1);

                Map<String, String> hashmap = new HashMap<String, String>();
                // With several pairs, each is split only at its first '=', so "a=1&b=x=y" maps a
                // to 1 and b to x=y. A segment with no '=' maps to "", and a repeated name
                // overwrites the earlier value.
                if (paramList.indexOf('&') != -1)
                {
                    String parray[] = paramList.split("&");
                    for (int i = 0; i < parray.length; i++)
                    {
                        String[] values = parray[i].split("=", 2);
                        String name = values[0];
                        // a parameter without a value ("name=") maps to an empty string
                        String value = values.length > 1 ? values[1] : "";
                         
                        hashmap.put(decode(name), decode(value));
                    }
                } else if (paramList.indexOf('=') != -1)
                {
                    String values[] = paramList.split("=", 2);
                    String name = values[0];
                    String value = values.length > 1 ? values[1] : "";
                    hashmap.put(decode(name), decode(value));
                }
                return hashmap;
            }
        } else
        {
            return null;
        }
    }

    // each name and value is decoded after the split, so an encoded & or = stays in its value
    private static String decode(String s)
    {
        try
        {
            return URLDecoder.decode(s, "utf-8");
        } catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
        // On UnsupportedEncodingException, the undecoded input is returned. URLDecoder also turns
        // '+' into a space.
        return s;
    }
}
