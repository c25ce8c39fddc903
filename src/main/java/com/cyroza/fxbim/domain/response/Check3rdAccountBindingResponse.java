package com.cyroza.fxbim.domain.response;

public class Check3rdAccountBindingResponse {
}
