package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class BradeNoSuperRebate implements Serializable {
}
