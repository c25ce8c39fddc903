package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class CheckPayPasswordBody implements Serializable {
}
