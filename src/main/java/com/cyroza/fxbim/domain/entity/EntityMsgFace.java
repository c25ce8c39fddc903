package com.cyroza.fxbim.domain.entity;

public class EntityMsgFace {
}
