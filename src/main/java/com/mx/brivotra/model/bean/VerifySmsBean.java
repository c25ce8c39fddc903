package com.mx.brivotra.model.bean;

import java.io.Serializable;

/**
 * The SMS code the user typed, with the token of the request that sent it.
 */
public class VerifySmsBean implements Serializable {
    public String verifyCode;
    public String verifyToken;
}
