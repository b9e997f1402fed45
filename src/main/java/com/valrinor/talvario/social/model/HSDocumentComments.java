/*
 * Serializable Gson container for a comments response; the list stays null if the JSON has no
 * comments key.
 */
package com.valrinor.talvario.social.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HSDocumentComments implements Serializable {

    @SerializedName("comments")
    private ArrayList<Comment> comments;

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
