package com.cyroza.fxbim.domain.entity;

public class UserEntity4Search {
}
