/*
 * An empty Serializable class that declares no fields or methods.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class MineNoPayOrder implements Serializable {
}
