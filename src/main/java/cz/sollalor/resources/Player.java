/*
 * Holds one player's profile as plain fields with getters and setters and no logic or checks:
 * name, surname, number, position, birth date, weight, height, stickHandling, a photo URL and
 * profile text.
 */
package cz.sollalor.resources;

import java.util.Date;

public class Player {
    private String name;
    private String surname;
    /**
     * A primitive int, so it reads 0 until set and can't be null, unlike the String and Date
     * fields.
     */
    private int number;
    private String position;
    private Date birth;
    /**
     * Weight and height are kept as text, so no unit or number parsing happens here.
     */
    private String weight;
    private String height;
    private String stickHandling;
    private String photoUrl;
    private String profileText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Date getBirth() {
        return birth;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to it show through getBirth.
     */
    public void setBirth(Date birth) {
        this.birth = birth;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStickHandling() {
        return stickHandling;
    }

    public void setStickHandling(String stickHandling) {
        this.stickHandling = stickHandling;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProfileText() {
        return profileText;
    }

    public void setProfileText(String profileText) {
        this.profileText = profileText;
    }
}
