package gselectphoto.com.selectphotos;

public class SelectPhotosActivity {
}
