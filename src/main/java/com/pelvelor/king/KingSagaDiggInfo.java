/*
 * Serializable record filled from the promotion JSON and sent to KingSagaDiggActivity as an intent
 * extra. diggTime is the minimum gap between displays, in milliseconds.
 */
package com.pelvelor.king;

import java.io.Serializable;

public class KingSagaDiggInfo implements Serializable{

	private static final long serialVersionUID = 12457655662L;
    public String digg;
    public long diggTime;
	public String gamePackage;//需要显示的游戏包名
	public String gamePictureUrl;//需要显示的游戏图片
	public String updateUrl;//更新游戏的url
	public String updateDesc;//更新游戏的描述
	public boolean isForce;//是否强制更新
}
