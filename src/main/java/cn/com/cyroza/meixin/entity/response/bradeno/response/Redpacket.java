package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class Redpacket implements Serializable {
}
