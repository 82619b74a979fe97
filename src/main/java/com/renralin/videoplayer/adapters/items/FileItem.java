/*
 * Holds one file entry for the file list. FileAdapter displays the name, size, time and icon
 * resource id. The path is carried along but not displayed.
 */
package com.renralin.videoplayer.adapters.items;

public class FileItem {

    public String filePath;
    public String fileName;
    public String fileSize;
    public String fileTime;
    public int fileIcon;

    public FileItem(String filePath, String fileName, String fileSize, String fileTime, int fileIcon) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileTime = fileTime;
        this.fileIcon = fileIcon;
    }
}
