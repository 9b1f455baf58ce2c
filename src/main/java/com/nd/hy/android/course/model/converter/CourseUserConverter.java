package com.nd.hy.android.course.model.converter;

import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the course's user list from the service's page of users; a user with no name shown is
 * named by the id.
 */
public class CourseUserConverter {

    public List<CourseUserVM> convertToList(CourseUserDisplay users) {
        List<CourseUserVM> list = new ArrayList<CourseUserVM>();
        if (users != null && users.getItems() != null) {
            for (CourseUserDisplay.Item item : users.getItems()) {
                CourseUserVM vm = new CourseUserVM();
                vm.name = item.getDisplayName() == null || item.getDisplayName().isEmpty() ? String.valueOf(item.getUserId()) : item.getDisplayName();
                list.add(vm);
            }
        }
        return list;
    }
}
