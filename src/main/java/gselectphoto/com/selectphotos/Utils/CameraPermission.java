package gselectphoto.com.selectphotos.Utils;

public class CameraPermission {
}
