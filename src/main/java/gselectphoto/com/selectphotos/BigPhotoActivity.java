package gselectphoto.com.selectphotos;

public class BigPhotoActivity {
}
