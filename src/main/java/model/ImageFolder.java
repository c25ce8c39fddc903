package model;

public class ImageFolder {
}
