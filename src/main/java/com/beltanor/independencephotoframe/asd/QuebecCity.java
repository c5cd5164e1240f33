package com.beltanor.independencephotoframe.asd;

/**
 * One AppMaster row, in column order.
 */
public class QuebecCity {

    String AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status;

    public QuebecCity(String AMID, String DAID, String PackageName, String AppName, String IconPath, String FullScreenPath, String Category, String Status) {
        this.AMID = AMID;
        this.DAID = DAID;
        this.PackageName = PackageName;
        this.AppName = AppName;
        this.IconPath = IconPath;
        this.FullScreenPath = FullScreenPath;
        this.Category = Category;
        this.Status = Status;
    }
}
