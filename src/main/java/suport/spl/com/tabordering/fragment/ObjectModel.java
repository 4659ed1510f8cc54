/*
 * Holds one topic string with a plain getter and setter.
 */
package suport.spl.com.tabordering.fragment;

public class ObjectModel {
    String topic;

    public  String getTopic() {
        return topic;
    }

    public  void setTopic(String topic) {
        this.topic = topic;
    }
}
