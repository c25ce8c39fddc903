package com.cyroza.fxbim.domain.response;

public class SearchUserResponse {
}
