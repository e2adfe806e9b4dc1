/*
 * Value object pairing one date with a list of color strings and a special-day flag, which
 * toString flattens into one delimited string.
 */
package com.peldedor.model.dto;

import com.peldedor.manager.DateManager;

import java.util.Date;
import java.util.List;

public class CalendarColor {

    private boolean specialDay;
    private Date date;
    private List<String> colorList;

    public CalendarColor(boolean specialDay, Date date, List<String> colorList) {
        this.specialDay = specialDay;
        this.date = date;
        this.colorList = colorList;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public void setColorList(List<String> colorList) {
        this.colorList = colorList;
    }

    public boolean isSpecialDay() {
        return specialDay;
    }

    public void setSpecialDay(boolean specialDay) {
        this.specialDay = specialDay;
    }

    @Override
    public String toString() {
        // The loop joins the colors, each followed by a bar, and then strips the last bar. For
        // example, red and blue with specialDay true give the date string, then __red|blue__S, and
        // an empty list gives the date string followed by ____N. colorList must be non-null, since
        // size() is called on it.
        String stringColorList = "";

        if (colorList.size() > 0) {
            for (String color : colorList) {
                stringColorList = stringColorList + color + "|";
            }

            stringColorList = stringColorList.substring(0, stringColorList.length() - 1);
        }

        return DateManager.dateToSimpleString(date) + "__" + stringColorList + "__" + (specialDay ? "S" : "N");
    }
}
