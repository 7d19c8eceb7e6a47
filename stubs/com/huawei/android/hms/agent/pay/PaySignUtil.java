/* Stand-in for Huawei HMS (not served by any registry here): only what ChannelBusiness calls. */
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/** Signs pay requests and checks pay results: SHA256withRSA over the sorted "name=value" fields, base64. */
public class PaySignUtil {

    private static final String ALGORITHM = "SHA256withRSA";

    /** The base64 signature of the request's fields with a base64 PKCS#8 private key, null when it fails. */
    public static String calculateSignString(PayReq req, String privateKey) {
        return rsaSign(getSignData(req), privateKey);
    }

    /** Whether the result's sign checks with a base64 X.509 public key. */
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return info.sign != null && rsaDoCheck(getSignData(info), info.sign, publicKey);
    }

    /** The public fields but sign that hold a value, as "name=value" sorted by name and joined by "&amp;". */
    public static String getSignData(Object entity) {
        Map<String, String> fields = new TreeMap<>();
        try {
            for (Field field : entity.getClass().getFields()) {
                Object value = field.get(entity);
                if (!"sign".equals(field.getName()) && value != null && !"".equals(value.toString())) {
                    fields.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean rsaDoCheck(String content, String sign, String publicKey) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
}
