/*
 * Cleans a directory tree in passes that report into Clearfile.result and Clearfile.size.
 * listDirectory walks the tree and deletes each file last modified more than maxModifyDate days
 * before now, adding its length to Clearfile.size. fillDirToList gathers every subdirectory into
 * list1, and deleEmptyDir deletes them from the end of the list backwards. Because File.delete
 * removes only empty directories, fillDirToList has to run before deleEmptyDir, and running
 * listDirectory first lets folders it emptied be removed too.
 */
package com.norrotec;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

class ListAll {
    /**
     * Static, so setMaxModifyDate changes the age limit for every ListAll instance at once.
     */
    static int maxModifyDate = 30;
    /**
     * Set when the object is created, so ages are measured from construction time, not from each
     * call.
     */
    Date now = new Date();
    int fileCount = 0;
    //定义一个数组列表对象,用来存放所有目录的对象
    ArrayList list1 = new ArrayList();
    Date lastModifyTime = null;
    /**
     * Deletes the collected directories that are empty, deepest first, and reports them; aFile is
     * not used.
     */
    public void deleEmptyDir(File aFile) {
        Object[] fileArr = list1.toArray();
        //从最底的目录开始逐个输出目录信息
        for (int i = fileArr.length - 1; i >= 0; i--) {
            File tmp = (File)fileArr[i];
            if (deleteFile(tmp))
            Clearfile.result.append("********************目录: [" +tmp.getAbsolutePath()+ "] 已经删除********************\n");
        }
    }
    //删除一个文件或目录
    public boolean deleteFile(File aFile) {
        if (aFile == null) {
            throw new IllegalArgumentException("IO操作异常!");
        }
        boolean isSuccess = false;
        // delete returns false for a non-empty directory or any failure, and a thrown exception is
        // treated the same way.
        try {
            //先删除该文件
            isSuccess = aFile.delete();
        } catch (Exception e) {}
        return isSuccess;
    }
    //用来填充一个存放目录中所有目录的数组列表
    public void fillDirToList(File aFile) {
        File[] files = aFile.listFiles();
        // listFiles returns null for unreadable or non-directory paths: no directories to add then.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Added before recursing, so a directory always precedes everything beneath it in
                // list1.
                list1.add(files[i]);
                fillDirToList(files[i]);
            }
        }
    }
    //功能：遍历目录中的所有文件，输出文件信息并累计文件大小
    public void listDirectory(File aFile) {
        File sourceFilePointer = aFile;
        //判断输入的内容是否为一个目录
        if (sourceFilePointer == null || !sourceFilePointer.isDirectory()) {
            Clearfile.result.setText("你输入的 [" +(aFile == null ? "" : aFile.getAbsolutePath())+ "] 不存在或者不是一个目录!");
            return;
        }
        //得到目录中的所有文件
        File[] files = sourceFilePointer.listFiles();
        int length = files == null ? 0 : files.length; // 无读权限的目录
        for (int i = 0; i < length; i++) {
            if (files[i].isDirectory()) {
                listDirectory(files[i]);
            }
            //如果该成员不是目录则记录该文件并累计大小
            else {
                lastModifyTime = new Date(files[i].lastModified());
                //计算文件修改日期和当前日期的毫秒差数除以一天的毫秒数即是该文件修改日期和当前日期差数
                int dayuse = (int) ((now.getTime() - lastModifyTime.getTime()) / (1000 * 3600 * 24l));
                if (dayuse > maxModifyDate) {
                    Clearfile.result.append("文件" +files[i].getAbsolutePath()+ "已经被删除!\n");
                    // The length is counted before the delete is tried, whatever deleteFile
                    // returns.
                    Clearfile.size += files[i].length();
                    deleteFile(files[i]);
                }
            }
        }
    }
    public void setMaxModifyDate(int max) {
        maxModifyDate = max;
    }
}
