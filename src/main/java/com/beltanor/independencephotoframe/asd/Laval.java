package com.beltanor.independencephotoframe.asd;

/**
 * One asset image: the folder it sits in and its file name.
 */
public class Laval {

    String dirName, imageName;

    public Laval(String dirName, String imageName) {
        this.dirName = dirName;
        this.imageName = imageName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getImageName() {
        return imageName;
    }
}
