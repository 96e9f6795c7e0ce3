package com.fendarex.areacal.activity;

/**
 * One app of the Thank-you screen's grid: title, store package and image.
 */
public class CommonAllApp {
    private String name;
    private String packageName;
    private int image;

    public CommonAllApp(String name, String packageName, int image) {
        this.name = name;
        this.packageName = packageName;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getImage() {
        return image;
    }
}
