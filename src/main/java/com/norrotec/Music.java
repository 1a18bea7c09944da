package com.norrotec;

//描述歌曲信息
public class Music {

}
