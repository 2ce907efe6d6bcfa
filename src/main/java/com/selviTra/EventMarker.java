package com.selviTra;

// 无方法接口（标记类）
public interface  EventMarker {

}
