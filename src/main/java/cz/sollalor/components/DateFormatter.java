/*
 * Formats a date as the weekday name plus dd.MM.yyyy in the default locale, upper-cases the first
 * letter, and gives an empty string for null.
 */
package cz.sollalor.components;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String formatDate(Date articleDate) {
        if (articleDate == null){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd.MM.yyyy");
        String formatedDate = sdf.format(articleDate);
        return formatedDate.substring(0, 1).toUpperCase() + formatedDate.substring(1);
    }
}
