/*
 * Reads the 128-byte ID3v1 tag at the end of an MP3 file and prints its fields, turning the genre
 * number into text through a FileOperations table loaded from the file named by the id3.genres
 * system property. All the work happens in the constructor, which prints to standard output and
 * prints any exception instead of throwing it.
 */
package com.norrotec;

import java.io.FileInputStream;

/**
 * 该类用来描述音乐信息
 *
 */
public class Music_no{
    /**
     * 构造方法
     */
    public Music_no(String path){
        try{
            //将文件装载到输入流中
            FileInputStream fis = new FileInputStream(path);
            //创建存储流派与数值对应关系的类类型
            FileOperations fo = new FileOperations(System.getProperty("id3.genres", "D:\\Programming\\Java_Programs\\ID3V1.GENRE.INI"));

            //创建字节数组存储ID3v1.0数据
            byte fileHead[] = new byte[3];
            // The field sizes add up to the 128-byte tag: 3 + 30 + 30 + 30 + 4 + 28 + 1 + 1 + 1.
            byte title[] = new byte[30];
            byte author[] = new byte[30];
            byte album[] = new byte[30];
            byte year[] = new byte[4];
            byte comment[] = new byte[28];
            byte type_num[] = new byte[1];
            byte reserved[] = new byte[1];
            byte track[] = new byte[1];

            //跳到文件末尾128字节的ID3v1.0标签处
            System.out.println(fis.skip(fis.available() - 128));

            //读取ID3v1.0的每一项信息
            fis.read(fileHead);
            fis.read(title);
            fis.read(author);
            fis.read(album);
            fis.read(year);
            fis.read(comment);
            // Order matters: in the ID3v1.1 layout the 28-byte comment is followed by a zero byte,
            // the track number, then the genre, so reserved and track are read before type_num.
            fis.read(reserved);
            fis.read(track);
            fis.read(type_num);

            //输出测试
            System.out.println("Title:"+new String(title).trim());
            System.out.println("Author:"+new String(author).trim());
            System.out.println("Album:"+new String(album).trim());
            System.out.println("Year:"+new String(year).trim());
            System.out.println("Comments:"+new String(comment).trim());
            // Casting a byte to int keeps its sign, so genre bytes above 127 print as negative
            // numbers.
            System.out.println("Genre(num):"+(int)type_num[0]);
            // The genre number as decimal text is the key looked up in the genre table.
            System.out.println("Genre(text):"+fo.getValue(new Integer(type_num[0]).toString()));
            System.out.println("Reserved:"+(int)reserved[0]);
            System.out.println("Track:"+(int)track[0]);
        }
        catch(Exception e){ //捕获异常
            System.out.println(e);
        }
    }

    /**
     * 测试用主方法
     */
    public static void main(String args[]){
        //定义两个文件名
        String pathnameSample[]
        ={
            "d:\\我的文档\\My Music\\天的音乐\\我比想像中爱你.mp3",
                "d:\\我的文档\\My Music\\天的音乐\\杀破狼.mp3"
        };
        //调用构造器实例对象
        for(int i =0;i<pathnameSample.length;i++){
            // The constructor does all the printing; the new object isn't kept.
            new Music_no(pathnameSample[i]);
        }
    }
}
