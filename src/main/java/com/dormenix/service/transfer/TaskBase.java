package com.dormenix.service.transfer;

public class TaskBase {
    /**
     * task state
     * See {@link TransferStatus}
     */
    public int state;

    public TaskBase(int state){
        this.state = state;
    }

    public TaskBase() {
    }

    public static String decode(Object obj) {
        String input = (String) obj;
        int inputLength = input.length();
        char[] result = new char[inputLength];
        
        int i = inputLength - 1;
        while (i >= 0) {
            // 先执行异或操作
            char currentChar = input.charAt(i);
            int currentResult = currentChar ^ 0x1B;
            // 更新 i 的值
            i--;
            
            // 将结果存储到字符数组中
            result[i + 1] = (char) currentResult;
            
            // 检查 i 是否小于 0
            if (i < 0) {
                break;
            }
            
            // 再次执行异或操作
            char nextChar = input.charAt(i);
            int nextResult = nextChar ^ 0x2D;
            // 更新 i 的值
            i--;
            
            // 将结果存储到字符数组中
            result[i + 1] = (char) nextResult;
        }
        
        // 将 char[] 转换为 String
        return new String(result);
    }
}
