/*
 * Reply model carrying a VCode number and an image reference with its MD5.
 */
package com.quararex.dungeonstriker.model;

public class Guide extends BaseModel {
    public BaseGuide ReturnObject;
    
    public static class BaseGuide {
        public int VCode;
        public String Img;
        public String MD5; // 我们本地文件的 MD5 码就应该等于这里面的 MD5
                            // 码，才能证明这张图片没有被更改，是正确的。
    }
}
