package com.cyroza.fxbim.domain.entity.im_entity;

public class UserByShakeResponse {
}
