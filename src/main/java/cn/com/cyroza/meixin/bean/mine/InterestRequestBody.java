package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class InterestRequestBody implements Serializable {
}
